/*
 * Wraps the activity_barcode view tree so callers get typed handles to its close button and camera
 * preview without repeated lookups. Both inflate overloads end in bind, which finds each child by
 * id, fails on the first one absent, and casts the given view to the root ConstraintLayout. An
 * instance only holds references and never changes the views.
 */
package app.permit.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.permit.production.R;

/**
 * ViewBinding for {@code activity_barcode}.
 */
public final class ActivityBarcodeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button closeButton;
    @NonNull
    public final PreviewView viewFinder;

    private ActivityBarcodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeButton,
                                   @NonNull PreviewView viewFinder) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.viewFinder = viewFinder;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than parent, which bind needs; parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_barcode, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent because
            // it is dereferenced here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBarcodeBinding bind(@NonNull View view) {
        int id = R.id.closeButton;
        Button closeButton = ViewBindings.findChildViewById(view, id);
        // Checks run in field order, so the first absent view ends binding and the message names
        // it by resource entry rather than by number.
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
        id = R.id.viewFinder;
        PreviewView viewFinder = ViewBindings.findChildViewById(view, id);
        if (viewFinder == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
        // The cast requires the bound view itself to be a ConstraintLayout; any other root type
        // throws ClassCastException.
        return new ActivityBarcodeBinding((ConstraintLayout) view, closeButton, viewFinder);
    }
}
