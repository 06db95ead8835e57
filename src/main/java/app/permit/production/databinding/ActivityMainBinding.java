/*
 * Wraps the activity_main view tree, giving typed access to its ad banner, pull-to-refresh
 * container and web view. The inflate overloads inflate the layout without attaching it,
 * optionally add it to a parent, then hand the root to bind. bind resolves the three children in a
 * fixed order (ad view, refresh container, web view), throwing on the first one missing, and casts
 * the root to RelativeLayout.
 */
package app.permit.production.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.permit.production.R;

import com.google.android.gms.ads.AdView;

/**
 * ViewBinding for {@code activity_main}.
 */
public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AdView adView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final WebView webView;

    private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
                                @NonNull SwipeRefreshLayout swipeRefresh, @NonNull WebView webView) {
        this.rootView = rootView;
        this.adView = adView;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater creates no layout params for the root, so whoever later
        // attaches it decides them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind expects;
        // attaching, when requested, happens separately below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        int id = R.id.adView;
        AdView adView = ViewBindings.findChildViewById(view, id);
        // A null result means the layout lacks this id; the exception names the missing view by
        // resource name, and the later children are never looked up.
        if (adView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
        id = R.id.swipeRefresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
        if (swipeRefresh == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
        id = R.id.webView;
        WebView webView = ViewBindings.findChildViewById(view, id);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
        // Succeeds only if the view passed in is a RelativeLayout; otherwise the cast throws even
        // though all three children were found.
        return new ActivityMainBinding((RelativeLayout) view, adView, swipeRefresh, webView);
    }
}
