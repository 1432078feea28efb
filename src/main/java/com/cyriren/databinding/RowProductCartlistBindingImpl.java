/*
 * Concrete binding for the cart row. A static table assigns each identified view an array slot;
 * the constructor searches the inflated tree once and hands those slots to the parent's fields;
 * and a one-bit dirty flag stands in for binding work. The layout has no variables or observed
 * fields, so invalidation, the pending check and executeBindings only set, read and clear that
 * flag while holding the object's lock.
 */
package com.cyriren.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyriren.R;
import com.utils.ProportionalImageView;

public class RowProductCartlistBindingImpl extends RowProductCartlistBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Assigns slots 1 to 23 to the 23 ids, because slot 0 is kept for the root view.
        sViewsWithIds.put(R.id.cartframeParent, 1);
        sViewsWithIds.put(R.id.rlList, 2);
        sViewsWithIds.put(R.id.tv_out_of_stock, 3);
        sViewsWithIds.put(R.id.llImg, 4);
        sViewsWithIds.put(R.id.cartProdImg, 5);
        sViewsWithIds.put(R.id.tagFlCart, 6);
        sViewsWithIds.put(R.id.prodTagIvCart, 7);
        sViewsWithIds.put(R.id.prodtagTvCart, 8);
        sViewsWithIds.put(R.id.productTitle, 9);
        sViewsWithIds.put(R.id.productSKU, 10);
        sViewsWithIds.put(R.id.productVariant, 11);
        sViewsWithIds.put(R.id.rlQuantityUpdate, 12);
        sViewsWithIds.put(R.id.tvCount, 13);
        sViewsWithIds.put(R.id.cart_dropdown, 14);
        sViewsWithIds.put(R.id.productPrice, 15);
        sViewsWithIds.put(R.id.cardTestId, 16);
        sViewsWithIds.put(R.id.tvPaymentType, 17);
        sViewsWithIds.put(R.id.view11, 18);
        sViewsWithIds.put(R.id.bottomLayout, 19);
        sViewsWithIds.put(R.id.llUserCart, 20);
        sViewsWithIds.put(R.id.rlRemoveCart, 21);
        sViewsWithIds.put(R.id.rlWishlist, 22);
        sViewsWithIds.put(R.id.rlRemoveGuestCart, 23);
    }

    public RowProductCartlistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 24 covers the highest id slot, 23, plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private RowProductCartlistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the slots in the parent's alphabetical parameter order. For example, bottomLayout
        // comes first and takes slot 19, cardTestId takes slot 16, and the root at slot 0 becomes
        // relativeCartParent.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[19]
            , (TextView) bindings[16]
            , (ImageView) bindings[14]
            , (ProportionalImageView) bindings[5]
            , (FrameLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[20]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[15]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[21]
            , (RelativeLayout) bindings[23]
            , (RelativeLayout) bindings[22]
            , (FrameLayout) bindings[6]
            , (TextView) bindings[13]
            , (TextView) bindings[3]
            , (TextView) bindings[17]
            , (View) bindings[18]
            );
        // Sets all bits so hasPendingBindings reports true until invalidateAll replaces the value
        // with 1.
        this.mDirtyFlags = -1;
        // Clears the tag on the root container before setRootTag registers this binding on the
        // root.
        this.relativeCartParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit marks the whole binding as stale, since the layout has no
                // expressions to track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means that an invalidation has not yet been followed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports success for any variable id without storing anything, because the layout declares no
     * variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view is written because there are no binding expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
