/*
 * Holds one return or replacement entry for an ordered item: text fields for damage status, the
 * return-or-replace choice, quantity, note, image and ids, plus a Bitmap for display and a File
 * for the picture. It is a mutable holder with plain getters and setters and no validation, so
 * quantity stays a string and any object field reads null until it is set.
 */
package com.norratec.response.myorders;

import android.graphics.Bitmap;

import java.io.File;

public class ReturnReplaceDataModel {

    /**
     * A plain int, so an unset value reads as 0 rather than null.
     */
    int updated_new_flow =0;
    String damage_status;
    String replace_or_return;
    String quantity;
    String note;
    String image,op_id,variantSelect;


    /**
     * The Bitmap, the File and the image string are kept side by side; nothing here keeps them in
     * step, so callers must set each one they need.
     */
    Bitmap imageToShow;
    File imageFile;
    public int getUpdated_new_flow() {
        return updated_new_flow;
    }

    public void setUpdated_new_flow(int updated_new_flow) {
        this.updated_new_flow = updated_new_flow;
    }

    public String getOp_id() {
        return op_id;
    }

    public void setOp_id(String op_id) {
        this.op_id = op_id;
    }

    public String getVariantSelect() {
        return variantSelect;
    }

    public void setVariantSelect(String variantSelect) {
        this.variantSelect = variantSelect;
    }

    public Bitmap getImageToShow() {
        return imageToShow;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setImageToShow(Bitmap imageToShow) {
        this.imageToShow = imageToShow;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDamage_status() {
        return damage_status;
    }

    public void setDamage_status(String damage_status) {
        this.damage_status = damage_status;
    }

    public String getReplace_or_return() {
        return replace_or_return;
    }

    public void setReplace_or_return(String replace_or_return) {
        this.replace_or_return = replace_or_return;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
