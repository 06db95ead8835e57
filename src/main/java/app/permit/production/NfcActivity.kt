/*
 * Puts the NFC adapter into reader mode while the screen is in front and returns the first tag's
 * id as the result. The status line tells the user whether a tag can be read at all. Reader mode
 * is turned on in onResume and off in onPause, so it never outlives the visible screen.
 */
package app.permit.production

import android.app.Activity
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle

import app.permit.production.databinding.ActivityNfcBinding

/** Reads an NFC tag in reader mode and returns its id (hex) in [MainActivity.EXTRA_RESULT]. */
class NfcActivity : Activity() {

    private lateinit var binding: ActivityNfcBinding
    private var adapter: NfcAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNfcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }
        adapter = NfcAdapter.getDefaultAdapter(this)
    }

    override fun onResume() {
        super.onResume()
        val nfc = adapter
        binding.statusText.text = when {
            nfc == null -> "This device has no NFC"
            !nfc.isEnabled -> "NFC is turned off"
            else -> {
                val flags = NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V
                // The tag arrives on a background thread, so handling moves to the main thread.
                nfc.enableReaderMode(this, { tag -> runOnUiThread { onTagRead(tag) } }, flags, null)
                "Hold a tag near the device"
            }
        }
    }

    override fun onPause() {
        super.onPause()
        adapter?.disableReaderMode(this)
    }

    private fun onTagRead(tag: Tag) {
        // Each byte becomes two uppercase hex digits; bytes 0x04, 0x1A and -1 give 041AFF.
        val id = tag.id.joinToString("") { "%02X".format(it) }
        binding.statusText.text = "Tag read: $id"
        setResult(RESULT_OK, Intent().putExtra(MainActivity.EXTRA_RESULT, id))
        finish()
    }
}
