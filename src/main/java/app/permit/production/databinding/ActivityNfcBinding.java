/*
 * Gives typed access to the activity_nfc close button and status text by binding the inflated
 * layout root once. inflate always routes through bind, which finds each child by id, stops with
 * an exception naming the first absent one, and casts the root to ConstraintLayout.
 */
package app.permit.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.permit.production.R;

/**
 * ViewBinding for {@code activity_nfc}.
 */
public final class ActivityNfcBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button closeButton;
    @NonNull
    public final TextView statusText;

    private ActivityNfcBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeButton,
                               @NonNull TextView statusText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNfcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflates detached so bind receives the layout root even when a parent is given.
        View root = inflater.inflate(R.layout.activity_nfc, parent, false);
        if (attachToParent) {
            // Runs only with attachToParent true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNfcBinding bind(@NonNull View view) {
        int id = R.id.closeButton;
        Button closeButton = ViewBindings.findChildViewById(view, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
        id = R.id.statusText;
        TextView statusText = ViewBindings.findChildViewById(view, id);
        // statusText is looked up only after closeButton was found, so a layout lacking both
        // reports just the close button.
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
        // Throws ClassCastException if the bound view is not a ConstraintLayout, even when both
        // children exist.
        return new ActivityNfcBinding((ConstraintLayout) view, closeButton, statusText);
    }
}
