/*
 * Exposes every identified view of a cart product row as a final, non-null field, such as the
 * title, SKU, variant, price, count and stock texts, the product image and tag, and the remove,
 * wishlist and quantity containers. Callers obtain an instance through inflate, which builds the
 * fixed cart row layout, or through bind, which wraps a view already inflated from that layout.
 * The overloads without a component fall back to the default binding component and pass their work
 * to the deprecated versions, which call into the base class.
 */
package com.cyriren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyriren.R;
import com.utils.ProportionalImageView;

public abstract class RowProductCartlistBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final TextView cardTestId;

    @NonNull
    public final ImageView cartDropdown;

    /**
     * Declared with a custom image view type, so the layout must use that class for this id, or
     * the cast in the subclass fails when the binding is built.
     */
    @NonNull
    public final ProportionalImageView cartProdImg;

    @NonNull
    public final FrameLayout cartframeParent;

    @NonNull
    public final LinearLayout llImg;

    @NonNull
    public final LinearLayout llUserCart;

    @NonNull
    public final ImageView prodTagIvCart;

    @NonNull
    public final TextView prodtagTvCart;

    @NonNull
    public final TextView productPrice;

    @NonNull
    public final TextView productSKU;

    @NonNull
    public final TextView productTitle;

    @NonNull
    public final TextView productVariant;

    /**
     * Receives slot 0 of the mapped views in the subclass, which is the layout's root, so it is
     * held here alongside its own child views.
     */
    @NonNull
    public final RelativeLayout relativeCartParent;

    @NonNull
    public final RelativeLayout rlList;

    @NonNull
    public final RelativeLayout rlQuantityUpdate;

    @NonNull
    public final RelativeLayout rlRemoveCart;

    @NonNull
    public final RelativeLayout rlRemoveGuestCart;

    @NonNull
    public final RelativeLayout rlWishlist;

    @NonNull
    public final FrameLayout tagFlCart;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvOutOfStock;

    @NonNull
    public final TextView tvPaymentType;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View view11;

    /**
     * Takes the views in alphabetical order of their field names, not in layout order. The
     * subclass must pass its array slots in exactly this order, because swapping two views of the
     * same type, such as two TextViews, would not make a cast fail and would silently wire the
     * wrong view to a field.
     */
    protected RowProductCartlistBinding(Object _bindingComponent, View _root, int _localFieldCount,RelativeLayout bottomLayout,TextView cardTestId,ImageView cartDropdown,ProportionalImageView cartProdImg,FrameLayout cartframeParent,LinearLayout llImg,LinearLayout llUserCart,ImageView prodTagIvCart,TextView prodtagTvCart,TextView productPrice,TextView productSKU,TextView productTitle,TextView productVariant,RelativeLayout relativeCartParent,RelativeLayout rlList,RelativeLayout rlQuantityUpdate,RelativeLayout rlRemoveCart,RelativeLayout rlRemoveGuestCart,RelativeLayout rlWishlist,FrameLayout tagFlCart,TextView tvCount,TextView tvOutOfStock,TextView tvPaymentType,View view11) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.cardTestId = cardTestId;
        this.cartDropdown = cartDropdown;
        this.cartProdImg = cartProdImg;
        this.cartframeParent = cartframeParent;
        this.llImg = llImg;
        this.llUserCart = llUserCart;
        this.prodTagIvCart = prodTagIvCart;
        this.prodtagTvCart = prodtagTvCart;
        this.productPrice = productPrice;
        this.productSKU = productSKU;
        this.productTitle = productTitle;
        this.productVariant = productVariant;
        this.relativeCartParent = relativeCartParent;
        this.rlList = rlList;
        this.rlQuantityUpdate = rlQuantityUpdate;
        this.rlRemoveCart = rlRemoveCart;
        this.rlRemoveGuestCart = rlRemoveGuestCart;
        this.rlWishlist = rlWishlist;
        this.tagFlCart = tagFlCart;
        this.tvCount = tvCount;
        this.tvOutOfStock = tvOutOfStock;
        this.tvPaymentType = tvPaymentType;
        this.view11 = view11;
    }

    @NonNull
    public static RowProductCartlistBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the overload without a parent, so the row is inflated unattached and with the
        // default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowProductCartlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot) {
        // Keeps the caller's parent and attach choice and only fills in the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowProductCartlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot, @Nullable Object component) {
        // Inflates row_product_cartlist into the given parent when attachToRoot is true; otherwise
        // the parent only supplies layout parameters. The generic result is then narrowed to this
        // binding type.
        return (RowProductCartlistBinding)ViewDataBinding.<RowProductCartlistBinding>inflateInternal(inflater, R.layout.row_product_cartlist, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static RowProductCartlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the root's layout parameters come from
        // whichever container later adds it.
        return (RowProductCartlistBinding)ViewDataBinding.<RowProductCartlistBinding>inflateInternal(inflater, R.layout.row_product_cartlist, null, false, component);
    }

    public static RowProductCartlistBinding bind(@NonNull View view) {
        // Wraps an existing view using the default component, which suits list rows that were
        // inflated by other means.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowProductCartlistBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the cart row layout id so the base class builds the matching binding for the
        // given view.
        return (RowProductCartlistBinding)bind(component, view, R.layout.row_product_cartlist);
    }
}
