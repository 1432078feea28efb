/*
 * Fills a grid of order cards, one per Data entry, with totals, the shipping address, per-seller
 * sub-orders, product rows and a two-stage progress track, and lets the user pick products for
 * return or replacement. getView reuses each card through a ViewHolder but inflates the seller and
 * product rows afresh on every bind. Agreeing to the Return or Replace dialog changes fields on
 * the order and its products and calls notifyDataSetChanged, so the next bind shows checkboxes and
 * the Cancel/Continue pair. Ticks mark products as selected; Continue gathers them and opens the
 * return or replace screen, while Cancel clears the marks and calls reset().
 */
package com.cyriren.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.cyriren.R;
import com.cyriren.myorder.MyOrderActivity;
import com.cyriren.myorder.OrderListListner;
import com.cyriren.myorder.ReplaceActivity;
import com.cyriren.myorder.ReturnReplaceActivity;
import com.cyriren.myorder.ReviewTakerActivity;
import com.cyriren.productDetails.ProductDetailsActivity;
import com.utils.CommonUtility;
import com.norratec.response.myorders.Data;
import com.norratec.response.myorders.Product;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import com.norratec.ApiConstant;

/**
 * Works on the caller's list itself, so the dialog handlers below change the same Data and Product
 * objects the caller holds, and notifyDataSetChanged redraws from them.
 */
public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    /**
     * Assigned straight from the constructor argument without copying, so changes made through
     * either reference are seen by both.
     */
    private ArrayList < Data > data;
    private GridView myOrderList;
    /**
     * Static, so each constructor call replaces the inflater that every instance of this adapter
     * uses.
     */
    private static LayoutInflater inflater = null;
    private boolean checkClicked = false;
    /**
     * True once replace has been agreed to; it decides whether a checkbox tick asks for a
     * reason and which screen Continue opens. Only reset() clears it.
     */
    private boolean replaceClicked = false;
    private int clicked_pos;
    /**
     * The product most recently confirmed through a checkbox tick; reset() clears its checked tag.
     * Only this one product is remembered here, and earlier picks are not tracked.
     */
    private Product productGlobal = null;
    /**
     * Rebuilt from empty on every Continue tap as a comma-joined list of the selected products' op
     * ids.
     */
    private String op_id_collection = "";
    boolean isArabic = false;
    OrderListListner orderListListner = null;
    private String text = "";

    /**
     * The activity must implement OrderListListner, or the cast at the end throws
     * ClassCastException. isArabic switches prices to the IQD formatter, text to the Arabic fields
     * and the left bar's thumb to the mirrored truck.
     */
    public OrderListAdapter(Activity a, ArrayList < Data > d, GridView lvP, Boolean isArabic) {
        activity = a;
        data = d;
        myOrderList = lvP;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isArabic = isArabic;
        orderListListner = (OrderListListner) activity;
    }

    /**
     * Reports one row even for an empty list, so the grid shows a single card. getView skips all
     * binding in that case and returns the card as the layout inflates it. Example: 0 orders gives
     * a count of 1, and 3 orders give 3.
     */
    public int getCount() {
        if (data.size() <= 0)
            return 1;
        return data.size();
    }

    /**
     * Returns the position itself, boxed as an Integer, rather than the Data object.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds the card for one order. A recycled card keeps whatever its last bind set, so most
     * sections set visibility on both branches, and the progress track is put back to its idle
     * look before the status is applied.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // A new card looks up every view once and stores them in a ViewHolder on its tag; a
        // recycled card reads the holder back instead.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.order_card, null);
            holder = new ViewHolder();
            holder.txtOrderNo = (TextView) vi.findViewById(R.id.txtOrderNo);
            holder.txtTotalPrice = (TextView) vi.findViewById(R.id.txtTotalPrice);
            holder.txtShippingAddr = (TextView) vi.findViewById(R.id.txtShippingAddr);
            holder.txtCancelledOrder = (TextView) vi.findViewById(R.id.txtCancelledOrder);
            // Saves the banner text as inflated, before any bind changes it, so a later bind can
            // restore it from the tag.
            holder.txtCancelledOrder.setTag(holder.txtCancelledOrder.getText());
            holder.txtSubTotal = (TextView) vi.findViewById(R.id.txtSubTotal);
            holder.txtShippingCost = (TextView) vi.findViewById(R.id.txtShippingCost);
            holder.txtCoupon_discount = (TextView) vi.findViewById(R.id.txtCoupon_discount);
            holder.txtOrderdiscount = (TextView) vi.findViewById(R.id.txtOrderdiscount);
            holder.txtTax = (TextView) vi.findViewById(R.id.txtTax);
            holder.txtAdlShippingTax = (TextView) vi.findViewById(R.id.txtAdlShippingTax);
            holder.txtRetailStatus = vi.findViewById(R.id.txtRetailStatus);
            holder.txtGrandTotal = (TextView) vi.findViewById(R.id.txtGrandTotal);
            holder.txtIQD = (TextView) vi.findViewById(R.id.txtIQD);
            holder.frameSellerProductList = (LinearLayout) vi.findViewById(R.id.frameSellerProductList);
            holder.btnCancelOrder = (TextView) vi.findViewById(R.id.btnCancelOrder);
            holder.btnInstallmentDetails = (TextView) vi.findViewById(R.id.btnInstallmentDetails);
            holder.seekBarLeft = (SeekBar) vi.findViewById(R.id.seekBarLeft);
            holder.seekBarRight = (SeekBar) vi.findViewById(R.id.seekBarRight);
            holder.timerLeft = (TextView) vi.findViewById(R.id.timerLeft);
            holder.timerRight = (TextView) vi.findViewById(R.id.timerRight);
            holder.tag_progress = (TextView) vi.findViewById(R.id.tag_progress);
            holder.tag_shipped = (TextView) vi.findViewById(R.id.tag_shipped);
            holder.tag_received = (TextView) vi.findViewById(R.id.tag_received);

            holder.round_process = vi.findViewById(R.id.round_process);
            holder.round_ship = vi.findViewById(R.id.round_ship);
            holder.round_receive = vi.findViewById(R.id.round_receive);
            holder.view_coupon_bar = vi.findViewById(R.id.view_coupon_bar);
            holder.return_replace_layout = (LinearLayout) vi.findViewById(R.id.return_replace_layout);
            holder.cance_continue_layout = (LinearLayout) vi.findViewById(R.id.cance_continue_layout);

            holder.return_btn = (TextView) vi.findViewById(R.id.return_btn);
            holder.replace_btn = (TextView) vi.findViewById(R.id.replace_btn);
            holder.cancel_btn = (TextView) vi.findViewById(R.id.cancel_btn);
            holder.continue_btn = (TextView) vi.findViewById(R.id.continue_btn);
            holder.membership_point_notice = (TextView) vi.findViewById(R.id.membership_point_notice);

            vi.setTag(holder);
        } else holder = (ViewHolder) vi.getTag();
        // Binds only when there is real data; with an empty list, the single row from getCount
        // stays as inflated.
        if (data.size() > 0) {
            Drawable img;
            // Arabic mode uses the mirrored truck image as the left bar's thumb. The drawable's
            // bounds are set to its intrinsic size before it is attached.
            if (isArabic)
                img = activity.getResources().getDrawable(R.drawable.truck_reverse);
            else
                img = activity.getResources().getDrawable(R.drawable.truck);
            img.setBounds(new Rect(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight()));
            holder.seekBarLeft.setThumb(img);
            Data order = data.get(position);
            // The Cancel Order label is underlined across its full length.
            SpannableString content = new SpannableString(activity.getResources().getString(R.string.cancel_order));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            holder.btnCancelOrder.setText(content);
            holder.txtOrderNo.setText(activity
                    .getString(R.string.order_no) + ": " + order.getOrderNo());
            // One color resource is used for the value part of every HTML line below. It is
            // inserted into the FONT tag as the integer that getColor returns.
            int arabic_color = activity.getResources().getColor(R.color.passwordToggleColor);
            // Arabic mode strips thousands commas, parses the value and formats it through
            // changeCurrencytoIQD1 with a fixed suffix. English mode prints the server string
            // after a dollar sign. Example: "1,250.00" becomes 1250.0 before conversion.
            if (isArabic) {
                String totalPrice = order.getGrandTotal()
                        .replaceAll(",", "");
                totalPrice = CommonUtility.changeCurrencytoIQD1(activity, Double.parseDouble(totalPrice));
                holder.txtTotalPrice.setText(activity.getString(R.string.order_total) + ":" + totalPrice + "\u062f.\u0639");
            } else
                holder.txtTotalPrice.setText(activity.getString(R.string.order_total) + ": $" + order.getGrandTotal());
            String shippingAddr;
            // Only the city switches to an Arabic field in Arabic mode; the name and address use
            // the same fields in both modes.
            if (isArabic)
                shippingAddr = order.getShippingAddress().getContactCityArabic();
            else
                shippingAddr = order.getShippingAddress().getContactCity();

            // Joins name, address and city as three HTML lines. Each label keeps the default color
            // and each value is wrapped in a FONT tag with arabic_color.
            Spanned sp = Html.fromHtml(activity.getResources()
                    .getString(R.string.name1) + "<FONT COLOR=" + arabic_color + ">" + order.getShippingAddress().getContactName() + "</Font> <br/>" + activity
                    .getResources()
                    .getString(R.string.address1) + "<FONT COLOR=" + arabic_color + ">" + order.getShippingAddress().getContactAddress() + "</Font><br/>" + activity
                    .getResources()
                    .getString(R.string.city1) + "<FONT COLOR=" + arabic_color + ">" + shippingAddr + "</Font>");
            holder.txtShippingAddr.setText(sp);
            // In Arabic mode the subtotal is comma-stripped before parsing, while the shipping
            // cost is parsed as given.
            if (isArabic) {
                holder.txtSubTotal.setText(Html.fromHtml(activity.getString(R.string.order_sub_total) + "<FONT COLOR=" + arabic_color + ">:" + CommonUtility
                        .changeCurrencytoIQD1(activity, Double.parseDouble(order.getSubtotal()
                                .replaceAll(",", ""))) + "\u062f.\u0639</Font>"));
                holder.txtShippingCost.setText(Html.fromHtml(activity.getString(R.string.order_shipping_cost) + "<FONT COLOR=" + arabic_color + ">:" + CommonUtility
                        .changeCurrencytoIQD1(activity, Double.parseDouble(order.getShippingCost())) + "\u062f.\u0639</Font>"));
            } else {
                holder.txtSubTotal.setText(Html.fromHtml(activity.getString(R.string.order_sub_total) + "<FONT COLOR=" + arabic_color + ">: $" + order.getSubtotal() + "</Font>"));
                holder.txtShippingCost.setText(Html.fromHtml(activity.getString(R.string.order_shipping_cost) + "<FONT COLOR=" + arabic_color + ">: $" + order
                        .getShippingCost() + "</Font>"));
            }
            // Tax, additional shipping tax and handling fees each hide their row when the parsed
            // value is exactly zero and show it otherwise. Both branches set visibility because
            // the card may be recycled. Double.parseDouble throws NumberFormatException on a
            // non-numeric string.
            if (Double.parseDouble(order.getTax()) == 0) {
                holder.txtTax.setVisibility(View.GONE);
            } else {
                holder.txtTax.setVisibility(View.VISIBLE);
                if (isArabic) {
                    holder.txtTax.setText(Html.fromHtml(activity.getString(R.string.order_tax) + "<FONT COLOR=" + arabic_color + ">" + ":" + CommonUtility
                            .changeCurrencytoIQD1(activity
                                    , Double.parseDouble(order.getTax())) + "\u062f.\u0639</Font>"));
                } else
                    holder.txtTax.setText(Html.fromHtml(activity.getString(R.string.order_tax) + "<FONT COLOR=" + arabic_color + ">" + ": $" + order.getTax() + "</Font>"));
            }
            if (Double.parseDouble(order.getAdditionalShippingTax()) == 0) {
                holder.txtAdlShippingTax.setVisibility(View.GONE);
            } else {
                holder.txtAdlShippingTax.setVisibility(View.VISIBLE);
                if (isArabic)
                    holder.txtAdlShippingTax.setText(Html.fromHtml(activity.getString(R.string.order_addl_ship_tax) + "<FONT COLOR=" + arabic_color + ">" + ":" + CommonUtility
                            .changeCurrencytoIQD1(activity, Double.parseDouble(order.getAdditionalShippingTax())) + "\u062f.\u0639</Font>"));
                else
                    holder.txtAdlShippingTax.setText(Html.fromHtml(activity.getString(R.string.order_addl_ship_tax) + "<FONT COLOR=" + arabic_color + ">" + ": $" + order
                            .getAdditionalShippingTax() + "</Font>"));
            }

            // Handling fees are shown in the txtRetailStatus row under the retail_status_tag
            // label.
            if (Double.parseDouble(order.getHandlingFees()) == 0) {
                holder.txtRetailStatus.setVisibility(View.GONE);
            } else {
                holder.txtRetailStatus.setVisibility(View.VISIBLE);
                if (isArabic) {
                    holder.txtRetailStatus.setText(Html.fromHtml(activity.getString(R.string.retail_status_tag) + "<FONT COLOR=" + arabic_color + ">" + ":" + CommonUtility
                            .changeCurrencytoIQD1(activity, Double.parseDouble(order.getHandlingFees())) + "\u062f.\u0639</Font>"));
                } else
                    holder.txtRetailStatus.setText(Html.fromHtml(activity.getString(R.string.retail_status_tag) + "<FONT COLOR=" + arabic_color + ">" + " $" + order.getHandlingFees() + "</Font>"));
            }
            // The coupon discount row and its divider bar show only when the value is non-null and
            // not the string "0"; a null value hides them as well.
            if (order.getCoupondiscount() != null) {
                if (!order.getCoupondiscount().equalsIgnoreCase("0")) {
                    holder.txtCoupon_discount.setText(Html.fromHtml(activity.getString(R.string.coupon_discount) + "<FONT COLOR=" + arabic_color + ">" + ": -$" + order.getCoupondiscount() + "</Font>"));
                    holder.txtCoupon_discount.setVisibility(View.VISIBLE);
                    holder.view_coupon_bar.setVisibility(View.VISIBLE);
                } else {
                    holder.txtCoupon_discount.setVisibility(View.GONE);
                    holder.view_coupon_bar.setVisibility(View.GONE);
                }
            } else {
                holder.txtCoupon_discount.setVisibility(View.GONE);
                holder.view_coupon_bar.setVisibility(View.GONE);
            }

            // The order discount follows the same null-or-"0" rule. Only the Arabic branch strips
            // commas and converts the amount to IQD.
            if (order.getOrderdiscount() != null) {
                if (!order.getOrderdiscount().equalsIgnoreCase("0")) {
                    if (isArabic) {
                        holder.txtOrderdiscount.setText(Html.fromHtml(activity.getString(R.string.order_discount) + "<FONT COLOR=" + arabic_color + ">" + ":" + CommonUtility
                                .changeCurrencytoIQD1(activity, Double.parseDouble(order.getOrderdiscount().replaceAll(",", ""))) + "\u062f.\u0639</Font>"));
                    } else {
                        holder.txtOrderdiscount.setText(Html.fromHtml(activity.getString(R.string.order_discount) + "<FONT COLOR=" + arabic_color + ">" + ": -$" + order.getOrderdiscount() + "</Font>"));
                    }
                    holder.txtOrderdiscount.setVisibility(View.VISIBLE);
                } else {
                    holder.txtOrderdiscount.setVisibility(View.GONE);
                }
            } else
                holder.txtOrderdiscount.setVisibility(View.GONE);
            // The grand total appears twice: once here in the mode's currency, and once in txtIQD
            // below, where it is always converted to IQD. In English mode the card therefore
            // carries both figures.
            if (isArabic) {
                holder.txtGrandTotal.setText(Html.fromHtml(activity.getString(R.string.order_grand_total)
                        + "<FONT COLOR=" + arabic_color + ">:" + CommonUtility.changeCurrencytoIQD1(activity, Double.parseDouble(order.getGrandTotal()
                        .replaceAll(",", ""))) + "\u062f.\u0639</Font>"));
            } else {
                holder.txtGrandTotal.setText(Html.fromHtml(activity.getString(R.string.order_grand_total) +
                        "<FONT COLOR=" + arabic_color + ">: $" + order.getGrandTotal() + "</Font>"));
            }
            String grandTotal = order.getGrandTotal()
                    .replaceAll(",", "");
            holder.txtIQD.setText(Html.fromHtml("<FONT COLOR=" + arabic_color + ">" + CommonUtility
                    .changeCurrencytoIQD1(activity, Double.parseDouble(grandTotal))
                    + "\u062f.\u0639</Font>"));

            // Only the exact values "yes" and "no" change the Cancel Order link. Any other value
            // leaves the visibility from the card's previous bind.
            if (order.getCancelLink().equals("yes")) {
                holder.btnCancelOrder.setVisibility(View.VISIBLE);
            } else if (order.getCancelLink().equals("no")) {
                holder.btnCancelOrder.setVisibility(View.GONE);
            }
            // The installment button needs both a retail flag of "1" and showRetail of "yes";
            // every other combination hides it.
            if (order.isRetailOrder().equalsIgnoreCase("1")) {
                if (order.getShowRetail().equalsIgnoreCase("yes")) {
                    holder.btnInstallmentDetails.setVisibility(View.VISIBLE);
                } else {
                    holder.btnInstallmentDetails.setVisibility(View.GONE);
                }
            } else {
                holder.btnInstallmentDetails.setVisibility(View.GONE);
            }
            // The seek bars only display progress; swallow touches so users cannot drag them
            holder.seekBarLeft.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            holder.seekBarRight.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // The card may be recycled, so the previous order's seller rows are removed before the
            // new ones are added.
            holder.frameSellerProductList.removeAllViewsInLayout();
            // Created Sub Order List according to Seller
            double processTime = 0;
            // After the loop, processTime holds the longest processing time, in seconds, of any
            // product in any seller group, and it sizes the processing bar below. Each group
            // inflates a row_split_order view and reads its header from the first entry of
            // getSellerDetails, so that list must not be empty.
            for (int i = 0; i < order.getSellerProducts().size(); i++) {
                View vCat = inflater.inflate(R.layout.row_split_order, null);
                LinearLayout frameProductList = vCat.findViewById(R.id.frameProductList);
                TextView sellerNameTv = vCat.findViewById(R.id.sellerNameTv);
                TextView processingtimeTv = vCat.findViewById(R.id.processingtimeTv);
                TextView sellerShippingAmountTv = vCat.findViewById(R.id.sellerShippingAmountTv);
                TextView suborderTv = vCat.findViewById(R.id.suborderTv);
                TextView grandtotalTv = vCat.findViewById(R.id.grandtotalTv);
                TextView orderStatusTv = vCat.findViewById(R.id.orderStatusTv);
                // Arabic mode uses the Arabic status and seller name, converts the amounts to IQD,
                // and turns the processing time number into Arabic digits.
                if (isArabic) {
                    orderStatusTv.setText(data.get(position).getOrderStatusAr());
                    sellerNameTv.setText(order.getSellerProducts().get(i).getSellerDetails().get(0).getArabicName());
                    sellerShippingAmountTv.setText(CommonUtility.changeCurrencytoIQD1(activity, Double.parseDouble(order.getSellerProducts().get(i).getSellerDetails().get(0).getSellerShippingAmount())));
                    grandtotalTv.setText(CommonUtility.changeCurrencytoIQD1(activity, Double.parseDouble(order.getSellerProducts().get(i).getSellerDetails().get(0).getSeller_product_total())));
                    // A null processing time falls back to 48 before it is shown with the hours
                    // label.
                    Integer time = order.getSellerProducts().get(i).getSellerDetails().get(0).getProcessingtime();
                    if (time == null)
                        time = 48;
                    processingtimeTv.setText(CommonUtility.convertNumberToArabic(time.toString())+" "+activity.getResources().getString(R.string.hours));
                } else {
                    orderStatusTv.setText(data.get(position).getOrderStatus());
                    // English amounts are parsed, formatted by viewAsPrice and given a dollar
                    // prefix.
                    sellerShippingAmountTv.setText("$" + CommonUtility.viewAsPrice(Double.parseDouble(order.getSellerProducts().get(i).getSellerDetails().get(0).getSellerShippingAmount())));
                    sellerNameTv.setText(order.getSellerProducts().get(i).getSellerDetails().get(0).getName());
                    grandtotalTv.setText(order.getSellerProducts().get(i).getSellerDetails().get(0).getSub_order_no());
                    grandtotalTv.setText("$" + CommonUtility.viewAsPrice(Double.parseDouble(order.getSellerProducts().get(i).getSellerDetails().get(0).getSeller_product_total())));
                    Integer time = order.getSellerProducts().get(i).getSellerDetails().get(0).getProcessingtime();
                    if (time == null)
                        time = 48;
                    processingtimeTv.setText(time.toString()+" "+activity.getResources().getString(R.string.hours));
                }

                suborderTv.setText(order.getSellerProducts().get(i).getSellerDetails().get(0).getSub_order_no());
                // The inner loop adds one order_card_product_item row for each product in this
                // seller group.
                for (int j = 0; j < order.getSellerProducts().get(i).getProducts().size(); j++) {
                    Product productReport = order.getSellerProducts().get(i).getProducts().get(j);
                    double seconds = 0;
                    // Converts the product's processing time to seconds: days times 86400, hours
                    // times 3600, and any other unit counts as 0. Example: 2 days gives 172800,
                    // which replaces processTime if it is larger.
                    if (productReport.getProcesstimeUnit().equalsIgnoreCase("days")) {
                        seconds = productReport.getProcesstime() * 86400;
                    } else if (productReport.getProcesstimeUnit().equalsIgnoreCase("hours")) {
                        seconds = productReport.getProcesstime() * 3600;
                    }
                    if (seconds > processTime)
                        processTime = seconds;


                    // Product rows are inflated new on every bind, so the listeners set on them
                    // below belong to this bind only.
                    View v1 = inflater.inflate(R.layout.order_card_product_item, null);

                   // Added review block below the product title
                    RatingBar ratingbar = v1.findViewById(R.id.pop_ratingbar);
                    RelativeLayout notreviewSection = v1.findViewById(R.id.review_section);
                    TextView reviewDescription = v1.findViewById(R.id.review_description);
                    TextView btnReview_Rate = v1.findViewById(R.id.btnReview_Rate);
                    // Review and rating widgets can show only for received orders. Every other
                    // status hides them, the review button and the card's membership notice.
                    if (order.getOrderStatus().equalsIgnoreCase("received")) {
                        // The membership notice is a card-level view set inside the product loop,
                        // so the last product processed decides whether it ends up visible.
                        if (isArabic) holder.membership_point_notice.setText( order.getTotalReviewPointAr());
                        else holder.membership_point_notice.setText(order.getTotalReviewPointEng());

                        // Deleted products and gift products never show the review section, the
                        // stars or the review button.
                        if (productReport.isDeleted()==0){
                        if (productReport.isGift().equalsIgnoreCase("1")) {
                            notreviewSection.setVisibility(View.GONE);
                            ratingbar.setVisibility(View.GONE);
                            btnReview_Rate.setVisibility(View.GONE);

                        }
                        else {
                            // A non-empty return_replace_clicked, set by the Return or Replace
                            // dialogs, hides the notice, the review section, the description and
                            // the stars.
                            if (order.getReturn_replace_clicked()!=null && !order.getReturn_replace_clicked().equalsIgnoreCase("")){
                                holder.membership_point_notice.setVisibility(View.GONE);
                                notreviewSection.setVisibility(View.GONE);
                                reviewDescription.setVisibility(View.GONE);
                                ratingbar.setVisibility(View.GONE);
                            }else {
                               holder.membership_point_notice.setVisibility(View.VISIBLE);
                                // A product with any return or replace status shows no review
                                // section. A given review shows its stars and its text, unless it
                                // is Inactive, in which case a not-approved message replaces the
                                // text and the stars are hidden. When no review was given, the
                                // description and stars are hidden but the review button stays.
                                if (productReport.getReturnReplaceStatus().equalsIgnoreCase("")) {
                                    if (productReport.getReviewsGiven().equalsIgnoreCase("1")) {
                                        if (productReport.getReviewStatus().equalsIgnoreCase("Inactive")) {
                                            if (!productReport.getReviewStatus().equalsIgnoreCase("published")) {
                                                reviewDescription.setText(R.string.comment_is_not_approved);
                                                reviewDescription.setTextColor(Color.parseColor("#F1592A"));
                                                ratingbar.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (productReport.getReview_text()!=null)
                                                reviewDescription.setText(productReport.getReview_text());
                                            else reviewDescription.setVisibility(View.GONE);
                                        }
                                        ratingbar.setRating(Float.parseFloat(productReport.getReviewRating()));
                                    } else {
                                        reviewDescription.setVisibility(View.GONE);
                                        ratingbar.setVisibility(View.GONE);
                                    }
                                } else {
                                    notreviewSection.setVisibility(View.GONE);
                                    reviewDescription.setVisibility(View.GONE);
                                    ratingbar.setVisibility(View.GONE);
                                }
                            }
                        }
                        }else {
                            notreviewSection.setVisibility(View.GONE);
                            ratingbar.setVisibility(View.GONE);
                            btnReview_Rate.setVisibility(View.GONE);

                        }
                    } else {
                        holder.membership_point_notice.setVisibility(View.GONE);
                        notreviewSection.setVisibility(View.GONE);
                        ratingbar.setVisibility(View.GONE);
                        btnReview_Rate.setVisibility(View.GONE);
                    }
                    TextView card_prod_name = (TextView) v1.findViewById(R.id.card_prod_name);
                    TextView card_advance_info = (TextView) v1.findViewById(R.id.card_advance_info);
                    TextView card_order_date = (TextView) v1.findViewById(R.id.card_order_date);
                    TextView card_qty_price = (TextView) v1.findViewById(R.id.card_qty_price);
                    TextView card_net_price = (TextView) v1.findViewById(R.id.card_net_price);
                    TextView card_processing_time = (TextView) v1.findViewById(R.id.card_processing_time);
                    TextView tvStatus = (TextView) v1.findViewById(R.id.tvStatus);
                    TextView prodTagTvOrder = (TextView) v1.findViewById(R.id.prodtagTvOrder);
                    ImageView card_image = (ImageView) v1.findViewById(R.id.card_image);
                    ImageView prodTagIvOrder = (ImageView) v1.findViewById(R.id.prodTagIvOrder);
                    FrameLayout tagFlOrder = (FrameLayout) v1.findViewById(R.id.tagFlOrder);
                    CheckBox checkbox = (CheckBox) v1.findViewById(R.id.checkbox);

                    TextView sellerNameTv_Product = v1.findViewById(R.id.sellerNameTv);

                    ImageView returnReplaceIcon = v1.findViewById(R.id.returnReplaceIcon);
                    // A getNew value of 1 shows the new label and 0 shows the used label. Other
                    // values leave the tag frame as the layout defines it.
                    if (productReport.getNew() == 1) {
                        tagFlOrder.setVisibility(View.VISIBLE);
                        prodTagIvOrder.setColorFilter(ContextCompat.getColor(activity,
                                R.color.cart_gray1));
                        prodTagTvOrder.setText(activity.getString(R.string.newtxt));
                    }
                    if (productReport.getNew() == 0) {
                        tagFlOrder.setVisibility(View.VISIBLE);
                        prodTagIvOrder.setColorFilter(ContextCompat.getColor(activity,
                                R.color.passwordToggleColor));
                        prodTagTvOrder.setText(activity.getString(R.string.usedtxt));
                    }

                    // Restores a tick saved on the product before the listener is attached, so the
                    // restore does not open the reason dialog.
                    if (productReport.isTagCheckedselection()) {
                        checkbox.setChecked(true);
                    }
                    // A change on a product already marked as selected clears the mark, which is
                    // how an untick is recorded. A new tick before replace has been agreed opens
                    // the reason dialog; after replace, the tick marks the product at once.
                    checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isSelected) {
                            if (productReport.isTagCheckedselection()) {
                                productReport.setTagCheckedselection(false);
                            } else if (isSelected) {
                                if (!replaceClicked) {
                                    // The dialog decides the outcome. Closing it unticks the box,
                                    // and picking either reason stores its code on the product,
                                    // marks the product selected and makes it productGlobal.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    LayoutInflater inflater = LayoutInflater.from(activity);
                                    final View dialogView = inflater.inflate(R.layout.dialog_return_check_message, null);
                                    builder.setView(dialogView);
                                    TextView product_not_matched = dialogView.findViewById(R.id.product_not_matched);
                                    TextView damage_product = dialogView.findViewById(R.id.damage_product);
                                    ImageView closeView = dialogView.findViewById(R.id.closeView);
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                    closeView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Unticking here fires the listener again with
                                            // isSelected false. The product was never marked, so
                                            // that call does nothing.
                                            checkbox.setChecked(false);
                                            if (alertDialog.isShowing()) {
                                                alertDialog.dismiss();
                                            }
                                        }
                                    });
                                    product_not_matched.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The not-matched reason stores code "1". The box is
                                            // already ticked, so setChecked(true) does not fire
                                            // the listener again.
                                            productReport.setLocalo_value_for_product_report("1");
                                            checkbox.setChecked(true);
                                            productReport.setTagCheckedselection(true);
                                            productGlobal = productReport;
                                            if (alertDialog.isShowing()) {
                                                alertDialog.dismiss();
                                            }
                                        }
                                    });
                                    damage_product.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The damage reason stores code "2" and otherwise
                                            // follows the same steps as the not-matched reason.
                                            productReport.setLocalo_value_for_product_report("2");
                                            productGlobal = productReport;
                                            checkbox.setChecked(true);
                                            productReport.setTagCheckedselection(true);
                                            if (alertDialog.isShowing()) {
                                                alertDialog.dismiss();
                                            }
                                        }
                                    });
                                } else {
                                    // Once replace has been agreed, no reason is asked for; the
                                    // tick alone selects the product.
                                    productGlobal = productReport;
                                    checkbox.setChecked(true);
                                    productReport.setTagCheckedselection(true);
                                }
                            }
                        }
                    });

                    // Checkboxes appear only after Return or Replace has been agreed, which sets
                    // checkedTag on every product of the order. Even then, a box shows only for
                    // products that allow the chosen action. Example: in RETURN mode, a product
                    // whose getReturnAvailable() is 0 keeps its box hidden.
                    if (productReport.isCheckedTag()) {
                        if (order.getReturn_replace_clicked().equalsIgnoreCase("RETURN")) {
                            if (productReport.getReturnAvailable() == 1) {
                                checkbox.setVisibility(View.VISIBLE);
                            } else {
                                checkbox.setVisibility(View.GONE);
                            }
                        }

                        if (order.getReturn_replace_clicked().equalsIgnoreCase("REPLACE")) {
                            if (productReport.getReplaceAvailable() == 1) {
                                checkbox.setVisibility(View.VISIBLE);
                            } else {
                                checkbox.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        checkbox.setVisibility(View.GONE);
                    }
                    // The title comes from the Arabic title field in Arabic mode.
                    if (isArabic)
                        card_prod_name.setText(productReport.getProducttitleArabic());
                    else
                        card_prod_name.setText(productReport.getTitle());

                    // The Arabic advance info is used only when updated_new_flow is 1; otherwise
                    // the English text is shown in both modes. An empty string hides the line, and
                    // because the row is freshly inflated it never needs to be shown again.
                    if (isArabic && productReport.getUpdated_new_flow()==1){
                        card_advance_info.setText(productReport.getAdvanceInfoAr());
                        if (productReport.getAdvanceInfoAr().equals(""))
                            card_advance_info.setVisibility(View.GONE);
                    }else {
                        if (productReport.getAdvanceInfo().equals(""))
                            card_advance_info.setVisibility(View.GONE);
                        card_advance_info.setText(productReport.getAdvanceInfo());
                    }

                    // The order date is reformatted by displayDate, which reads only the leading
                    // yyyy-MM-dd part.
                    card_order_date.setText(activity.getString(R.string.order_date) +
                            ": " + displayDate(order.getOrderDate()));

                    // Quantity and unit price share one line. Arabic mode comma-strips the unit
                    // price and converts both it and the net amount to IQD. The net amount is
                    // labeled with the grand-total string in both modes.
                    if (isArabic) {
                        card_qty_price.setText(activity.getString(R.string.order_quantity) + ": " +
                                productReport.getQuantity() + "   " + activity
                                .getString(R.string.order_unit_price) + ": " + CommonUtility
                                .changeCurrencytoIQD1(activity, Double.parseDouble(productReport
                                        .getUnitPrice().replaceAll(",", ""))));

                        card_net_price.setText(activity.getResources()
                                .getString(R.string.order_grand_total) + ": " + CommonUtility
                                .changeCurrencytoIQD1(activity, Double.parseDouble(productReport
                                        .getNetAmount())));
                    } else {
                        card_qty_price.setText(activity.getString(R.string.order_quantity) + ": " +
                                productReport.getQuantity() + "   " + activity
                                .getString(R.string.order_unit_price) + ": $" + productReport
                                .getUnitPrice());

                        card_net_price.setText(activity.getResources()
                                .getString(R.string.order_grand_total) + ": $" + productReport
                                .getNetAmount());
                    }

                    // Status strings are compared ignoring case. The two return states share the
                    // return icon and Replaced gets the replace icon; any other value leaves the
                    // icon as inflated.
                    if (productReport.getReturnReplaceStatus().equalsIgnoreCase("Return under " +
                            "process") || productReport.getReturnReplaceStatus().equalsIgnoreCase("Returned")) {
                        returnReplaceIcon.setVisibility(View.VISIBLE);
                        returnReplaceIcon.setImageResource(R.drawable.icon_return);
                    } else if (productReport.getReturnReplaceStatus().equalsIgnoreCase("Replaced")) {
                        returnReplaceIcon.setVisibility(View.VISIBLE);
                        returnReplaceIcon.setImageResource(R.drawable.replace_icon);
                    }

                    // tvStatus is shown only for products whose isDeleted is 1.
                    if (productReport.isDeleted() == 1) {
                        tvStatus.setVisibility(View.VISIBLE);
                    } else {
                        tvStatus.setVisibility(View.GONE);
                    }

                    // Shows the raw processing number and unit together, such as 2 followed by
                    // days.
                    card_processing_time.setText(productReport.getProcesstime() + " " + productReport.getProcesstimeUnit());

                    // Glide loads the image into this row's ImageView and uses the placeholder
                    // both while loading and on error.
                    Glide.with(activity)
                            .load(productReport.getImage())
                            .placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.image_placeholder)
                            .into(card_image);
                    // Tapping the image opens product details with the product id under the key
                    // held in R.string.product_id, along with an empty type keyword.
                    card_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent productDetails = new Intent(activity, ProductDetailsActivity.class);
                            productDetails.putExtra(activity.getString(R.string.product_id), productReport.getPrid());
                            productDetails.putExtra(activity.getString(R.string.type_keyword), "");
                            activity.startActivity(productDetails);
                        }
                    });

                    // Arabic mode prefers the Arabic seller name and falls back to the English
                    // name when the Arabic one is null or empty.
                    if (isArabic) {
                        if (productReport.getSellerNameAr() != null) {
                            if (!productReport.getSellerNameAr().equals(""))
                                sellerNameTv_Product.setText(activity.getString(R.string.seller_name1) + productReport.getSellerNameAr());
                            else
                                sellerNameTv_Product.setText(activity.getString(R.string.seller_name1) + productReport.getSellerName());
                        } else
                            sellerNameTv_Product.setText(activity.getString(R.string.seller_name1) + productReport.getSellerName());
                    } else
                        sellerNameTv_Product.setText(activity.getString(R.string.seller_name1) + productReport.getSellerName());

                    // Adds the finished product row to its seller group's list. The group itself
                    // is added to the card after the inner loop ends.
                    frameProductList.addView(v1);

                    // The review button passes the whole product and the page source "orderlist"
                    // to ReviewTakerActivity.
                    btnReview_Rate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(v1.getContext(), ReviewTakerActivity.class);
                            intent.putExtra("productData", productReport);
                            intent.putExtra("pageSource", "orderlist");
                            v1.getContext().startActivity(intent);
                        }
                    });
                }
                holder.frameSellerProductList.addView(vCat);
            }

            // Server time, parsed with this pattern, stands in for the clock. If parsing fails,
            // the device time from the next line is kept. getExtraTime is then added to the
            // millisecond value.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            long currentTimestamp = new Date().getTime();
            try {
                Date parsedDate = dateFormat.parse(order.getServertime());
                currentTimestamp = parsedDate.getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }

            currentTimestamp = currentTimestamp + order.getExtraTime();

            // An empty order date leaves orderTimestamp at 0. The elapsed time then equals the
            // whole current timestamp, so every elapsed-time check below counts as long past.
            long orderTimestamp = 0;
            try {
                if (!order.getOrderDate().equalsIgnoreCase(""))
                    orderTimestamp = dateFormat.parse(order.getOrderDate()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Delivery time from the shipping address is converted to seconds the same way as
            // processing time; an unknown unit gives 0.
            double secondsRight = 0;
            if (order.getShippingAddress().getDeliverytimeUnit().equalsIgnoreCase("days")) {
                secondsRight = Double.parseDouble(order.getShippingAddress().getDeliverytime()) * 86400;
            } else if (order.getShippingAddress().getDeliverytimeUnit().equalsIgnoreCase("hours")) {
                secondsRight = Double.parseDouble(order.getShippingAddress().getDeliverytime()) * 3600;
            }


            // Resets both bars, timers, the banner, labels and dots to the idle gray look, because
            // a recycled card still carries the last order's state. Statuses not matched below
            // keep this look.
            holder.seekBarLeft.setProgress(0);
            holder.seekBarRight.setProgress(0);
            holder.timerLeft.setVisibility(View.INVISIBLE);
            holder.timerRight.setVisibility(View.INVISIBLE);
            holder.txtCancelledOrder.setVisibility(View.GONE);

            holder.tag_progress.setTextColor(Color.parseColor("#808080"));
            holder.tag_shipped.setTextColor(Color.parseColor("#808080"));
            holder.tag_received.setTextColor(Color.parseColor("#808080"));

            holder.round_process.setBackgroundResource(R.drawable.seek_thumb_gray);
            holder.round_ship.setBackgroundResource(R.drawable.seek_thumb_gray);
            holder.round_receive.setBackgroundResource(R.drawable.seek_thumb_gray);

            // Processing: once past the longest processing time, the left bar is full and no timer
            // shows. Before that, the bar shows the elapsed share and the left timer counts down.
            if (order.getOrderStatus().equalsIgnoreCase("processing")) {
                if ((currentTimestamp - orderTimestamp) > (processTime * 1000)) {

                    holder.tag_progress.setTextColor(Color.parseColor("#8CC63E"));
                    holder.tag_shipped.setTextColor(Color.parseColor("#808080"));

                    holder.round_process.setBackgroundResource(R.drawable.seek_thumb_green);
                    holder.round_ship.setBackgroundResource(R.drawable.seek_thumb_gray);

                    holder.seekBarLeft.getProgressDrawable().setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.MULTIPLY);
                    holder.seekBarLeft.setProgress(100);

                } else {

                    holder.tag_progress.setTextColor(Color.parseColor("#8CC63E"));
                    holder.round_process.setBackgroundResource(R.drawable.seek_thumb_green);

                    holder.seekBarLeft.getProgressDrawable().setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.MULTIPLY);

                    // Progress is elapsed milliseconds as a percentage of processTime. Example:
                    // processTime of 172800 s with 12 hours elapsed gives 43200000*100/172800000 =
                    // 25.
                    holder.seekBarLeft.setProgress((int) ((currentTimestamp - orderTimestamp) * 100 / (processTime * 1000)));

                    holder.timerLeft.setVisibility(View.VISIBLE);
                    // Remaining milliseconds until processing ends, split into hours, minutes and
                    // seconds. Hours are not wrapped at 24. Example: 129600000 ms left prints
                    // 36:00:00.
                    long millsec = (long) (orderTimestamp + processTime * 1000 - currentTimestamp);
                    String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millsec),
                            TimeUnit.MILLISECONDS.toMinutes(millsec) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millsec)),
                            TimeUnit.MILLISECONDS.toSeconds(millsec) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millsec)));
                    // String.format uses the default locale, so its digits may come out as
                    // Arabic-Indic; convertToEnglish maps them back to ASCII.
                    holder.timerLeft.setText(convertToEnglish(hms));
                }
                holder.seekBarRight.getProgressDrawable().setColorFilter(Color.parseColor("#808080"), PorterDuff.Mode.MULTIPLY);
                holder.seekBarRight.setProgress(0);
            } else if (order.getOrderStatus().equalsIgnoreCase("received")) {
                holder.tag_progress.setTextColor(Color.parseColor("#8CC63E"));
                holder.tag_shipped.setTextColor(Color.parseColor("#8CC63E"));
                holder.tag_received.setTextColor(Color.parseColor("#8CC63E"));

                holder.round_process.setBackgroundResource(R.drawable.seek_thumb_green);
                holder.round_ship.setBackgroundResource(R.drawable.seek_thumb_green);
                holder.round_receive.setBackgroundResource(R.drawable.seek_thumb_green);

                holder.seekBarLeft.getProgressDrawable().setColorFilter(Color.parseColor("#8CC63E"), PorterDuff.Mode.MULTIPLY);
                holder.seekBarLeft.setProgress(100);

                holder.seekBarRight.getProgressDrawable().setColorFilter(Color.parseColor("#8CC63E"), PorterDuff.Mode.MULTIPLY);
                holder.seekBarRight.setProgress(100);

            } else if (order.getOrderStatus().equalsIgnoreCase("shipped")) {
                holder.tag_progress.setTextColor(Color.parseColor("#8CC63E"));
                holder.tag_shipped.setTextColor(Color.parseColor("#8CC63E"));

                holder.round_process.setBackgroundResource(R.drawable.seek_thumb_green);
                holder.round_ship.setBackgroundResource(R.drawable.seek_thumb_green);

                holder.seekBarLeft.getProgressDrawable().setColorFilter(Color.parseColor("#8CC63E"), PorterDuff.Mode.MULTIPLY);
                holder.seekBarLeft.setProgress(100);

                // The delivery deadline in milliseconds is the order time plus the delivery
                // window.
                double leftTimeStap = orderTimestamp + secondsRight * 1000;

                if (leftTimeStap > currentTimestamp) {
                    holder.seekBarRight.getProgressDrawable().setColorFilter(Color.parseColor("#8CC63E"), PorterDuff.Mode.MULTIPLY);
                    // Example: a 3-day window (259200 s) with one day elapsed gives
                    // 86400000*100/259200000, which truncates to 33.
                    holder.seekBarRight.setProgress((int) ((currentTimestamp - orderTimestamp) * 100 / (secondsRight * 1000)));


                    holder.timerRight.setVisibility(View.VISIBLE);
                    long millsec = (long) (leftTimeStap - currentTimestamp);

                    String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millsec),
                            TimeUnit.MILLISECONDS.toMinutes(millsec) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millsec)),
                            TimeUnit.MILLISECONDS.toSeconds(millsec) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millsec)));
                    holder.timerRight.setText(convertToEnglish(hms));
                } else {
                    // Past the deadline while still shipped, the received label, its dot and the
                    // right bar switch to the color paired with the orange thumb, with the bar at
                    // full length.
                    holder.tag_received.setTextColor(Color.parseColor("#FF4500"));
                    holder.round_receive.setBackgroundResource(R.drawable.seek_thumb_orange);

                    holder.seekBarRight.getProgressDrawable().setColorFilter(Color.parseColor("#FF4500"), PorterDuff.Mode.MULTIPLY);
                    holder.seekBarRight.setProgress(100);
                }

            } else if (order.getOrderStatus().equalsIgnoreCase("cancelled")) {

                // Cancelled: every label, dot and bar takes the color paired with the red thumb.
                // Both bars are full, and the banner shows its inflated text read back from the
                // tag.
                holder.tag_progress.setTextColor(Color.parseColor("#FF0000"));
                holder.tag_shipped.setTextColor(Color.parseColor("#FF0000"));
                holder.tag_received.setTextColor(Color.parseColor("#FF0000"));

                holder.round_process.setBackgroundResource(R.drawable.seek_thumb_red);
                holder.round_ship.setBackgroundResource(R.drawable.seek_thumb_red);
                holder.round_receive.setBackgroundResource(R.drawable.seek_thumb_red);

                holder.txtCancelledOrder.setText((CharSequence) holder.txtCancelledOrder.getTag());
                holder.txtCancelledOrder.setVisibility(View.VISIBLE);
                holder.seekBarLeft.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);
                holder.seekBarLeft.setProgress(100);

                holder.seekBarRight.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);
                holder.seekBarRight.setProgress(100);
            } else if (order.getOrderStatus().equalsIgnoreCase("Not Received")) {
                // Not Received draws the same red track as the cancelled state.
                holder.tag_progress.setTextColor(Color.parseColor("#FF0000"));
                holder.tag_shipped.setTextColor(Color.parseColor("#FF0000"));
                holder.tag_received.setTextColor(Color.parseColor("#FF0000"));

                holder.round_process.setBackgroundResource(R.drawable.seek_thumb_red);
                holder.round_ship.setBackgroundResource(R.drawable.seek_thumb_red);
                holder.round_receive.setBackgroundResource(R.drawable.seek_thumb_red);

                // Not Received reuses the cancelled banner with its own text. The cancelled branch
                // puts the layout's own banner text back.
                holder.txtCancelledOrder.setVisibility(View.VISIBLE);
                holder.txtCancelledOrder.setText(activity.getResources().getString(R.string.order_notreceived));
                holder.seekBarLeft.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);
                holder.seekBarLeft.setProgress(100);

                holder.seekBarRight.getProgressDrawable().setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.MULTIPLY);
                holder.seekBarRight.setProgress(100);
            }


            // The order id is captured as a string for the cancel-order call and the Continue
            // extras.
            String orderId = String.valueOf(order.getId());
            // Cancelling the whole order is handed to MyOrderActivity.onDelClick with the id,
            // position and order number. With any other host activity the tap does nothing.
            holder.btnCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (activity instanceof MyOrderActivity) {
                        ((MyOrderActivity) activity).onDelClick(orderId, position, order
                                .getOrderNo());
                    }
                }
            });

            // The Replace and Return buttons each follow their own flag, and a value of 0 hides
            // the button.
            if (order.getReplaceBtnShow() == 0)
                holder.replace_btn.setVisibility(View.GONE);
            else
                holder.replace_btn.setVisibility(View.VISIBLE);

            if (order.getReturnBtnShow() == 0)
                holder.return_btn.setVisibility(View.GONE);
            else
                holder.return_btn.setVisibility(View.VISIBLE);

            // A null or "0" button status means no selection is under way. In that case the
            // Return/Replace row shows unless both buttons are hidden, and Cancel/Continue is
            // hidden. Any other status, such as the "1" set by the dialogs, swaps the two rows.
            if (order.getButton_status() == null || order.getButton_status() != null && order.getButton_status().equalsIgnoreCase("0")) {

                if (order.getReplaceBtnShow() == 0 && order.getReturnBtnShow() == 0)
                    holder.return_replace_layout.setVisibility(View.GONE);
                else holder.return_replace_layout.setVisibility(View.VISIBLE);
                holder.cance_continue_layout.setVisibility(View.GONE);
            } else {
                holder.cance_continue_layout.setVisibility(View.VISIBLE);
                holder.return_replace_layout.setVisibility(View.GONE);
            }

            holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Return asks the user to agree to the terms text held by MyOrderActivity, so the host
            // activity must be a MyOrderActivity here.
            holder.return_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new MaterialAlertDialogBuilder(activity)
                            .setTitle(activity.getString(R.string.terms_and_condition))
                            .setMessage(Html.fromHtml(((MyOrderActivity) activity).return_alert_text, Html.FROM_HTML_MODE_COMPACT))
                            .setPositiveButton(activity.getString(R.string.agree), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    // Agreeing puts the order into RETURN mode. Status "1" swaps
                                    // in Cancel/Continue, every product gets checkedTag so its
                                    // checkbox can appear, the host scrolls to this position, and
                                    // the grid redraws.
                                    order.setReturn_toShow(false);
                                    order.setCancel_toShow(true);
                                    checkClicked = true;
                                    clicked_pos = position;
                                    order.setButton_status("1");
                                    order.setReturn_replace_clicked("RETURN");
                                    for (int i = 0; i < data.get(position).getSellerProducts()
                                            .size(); i++) {
                                        for (int j = 0; j < data.get(position)
                                                .getSellerProducts().get(i)
                                                .getProducts().size(); j++) {
                                            order.getSellerProducts().get(i).getProducts().get(j).setCheckedTag(true);
                                        }
                                    }
                                    orderListListner.scollpositionrv(position);
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Do nothing
                                }
                            }).show();
                }
            });
            holder.replace_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new MaterialAlertDialogBuilder(activity)
                            .setTitle(activity.getString(R.string.terms_and_condition))
                            .setMessage(Html.fromHtml(((MyOrderActivity) activity).replace_alert_text, Html.FROM_HTML_MODE_COMPACT))
                            .setPositiveButton(activity.getString(R.string.agree), new DialogInterface.OnClickListener() {

                                // Works like Return but in REPLACE mode, and also sets
                                // replaceClicked, which changes later checkbox ticks and the
                                // Continue target. No scroll call is made here.
                                public void onClick(DialogInterface dialog, int which) {
                                    order.setReturn_toShow(false);
                                    order.setCancel_toShow(true);
                                    checkClicked = true;
                                    clicked_pos = position;
                                    order.setButton_status("1");
                                    order.setReturn_replace_clicked("REPLACE");
                                    replaceClicked = true;
                                    for (int i = 0; i < data.get(position).getSellerProducts()
                                            .size(); i++) {
                                        for (int j = 0; j < data.get(position)
                                                .getSellerProducts().get(i)
                                                .getProducts().size(); j++) {
                                            order.getSellerProducts().get(i).getProducts().get(j).setCheckedTag(true);
                                        }
                                    }
                                    notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton(activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Do nothing
                                }
                            }).show();


                }
            });
            // Replaces the listener set earlier and leaves selection mode. It sets status "0",
            // clears the mode, clears every product's checkedTag and selection mark, then calls
            // reset() and redraws.
            holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    order.setReturn_toShow(true);
                    order.setCancel_toShow(false);
                    order.setButton_status("0");
                    order.setReturn_replace_clicked("");
                    for (int i = 0; i < data.get(position).getSellerProducts().size(); i++) {
                        for (int j = 0; j < data.get(position).getSellerProducts().get(i)
                                .getProducts().size(); j++) {
                            order.getSellerProducts().get(i).getProducts().get(j).setCheckedTag(false);
                            order.getSellerProducts().get(i).getProducts().get(j).setTagCheckedselection(false);
                        }
                    }
                    reset();
                    notifyDataSetChanged();
                }
            });

            // Collects the products marked through the checkboxes, in seller-then-product order,
            // and joins their op ids. Example: selected op ids 11 and 17 give "11,17".
            holder.continue_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ArrayList<Product> tempArray = new ArrayList<>();

                    op_id_collection = "";
                    for (int i = 0; i < data.get(position).getSellerProducts().size(); i++) {
                        for (int j = 0; j < data.get(position).getSellerProducts().get(i)
                                .getProducts().size(); j++) {
                            Product mProduct = order.getSellerProducts().get(i).getProducts()
                                    .get(j);
                            if (mProduct.isTagCheckedselection()) {
                                tempArray.add(mProduct);

                                if (op_id_collection.equalsIgnoreCase("")) {
                                    op_id_collection = String.valueOf(mProduct.getOpid());
                                } else
                                    op_id_collection = op_id_collection + "," + String.valueOf(mProduct.getOpid());
                            }

                        }
                    }


                    // With nothing selected, a snackbar asks for a choice. Otherwise the ids, the
                    // order id and the product list go to ReplaceActivity when replaceClicked is
                    // set, and to ReturnReplaceActivity when it is not.
                    if (!op_id_collection.equalsIgnoreCase("")) {
                        if (!replaceClicked) {
                            Intent returnReplaceIntent = new Intent(activity, ReturnReplaceActivity.class);
                            returnReplaceIntent.putExtra("op_id_collection", op_id_collection);
                            returnReplaceIntent.putExtra("order_id", orderId);
                            returnReplaceIntent.putExtra("array", tempArray);
                            activity.startActivity(returnReplaceIntent);
                        } else {
                            Intent replaceIntent = new Intent(activity, ReplaceActivity.class);
                            replaceIntent.putExtra("op_id_collection", op_id_collection);
                            replaceIntent.putExtra("order_id", orderId);
                            replaceIntent.putExtra("array", tempArray);
                            activity.startActivity(replaceIntent);
                        }
                    } else
                        CommonUtility.showMessage(activity.findViewById(android.R.id.content),
                                activity.getString(R.string.please_select_one), ApiConstant.SNACK_ERROR, null);

                }
            });

            OnItemClickListener onItemClickListener = new OnItemClickListener(position);
            vi.setOnClickListener(onItemClickListener);
        }

        return vi;
    }

    /**
     * Leaves selection mode for the adapter as a whole: clears both flags and the checked tag of
     * the last product confirmed by a tick. Other products are cleared by the Cancel handler that
     * calls this method.
     */
    private void reset() {
        checkClicked = false;
        replaceClicked = false;
        if (productGlobal != null) {
            productGlobal.setCheckedTag(false);
        }
    }

    /**
     * Maps each Arabic-Indic digit to its ASCII digit and leaves every other character, including
     * the colons, unchanged. Example: ٠١:٢٣:٤٥ becomes 01:23:45.
     */
    private String convertToEnglish(String hms) {
        if (hms.contains("٠")) {
            hms = hms.replace("٠", "0");
        }
        if (hms.contains("١")) {
            hms = hms.replace("١", "1");
        }
        if (hms.contains("٢")) {
            hms = hms.replace("٢", "2");
        }
        if (hms.contains("٣")) {
            hms = hms.replace("٣", "3");
        }
        if (hms.contains("٤")) {
            hms = hms.replace("٤", "4");
        }
        if (hms.contains("٥")) {
            hms = hms.replace("٥", "5");
        }
        if (hms.contains("٦")) {
            hms = hms.replace("٦", "6");
        }
        if (hms.contains("٧")) {
            hms = hms.replace("٧", "7");
        }
        if (hms.contains("٨")) {
            hms = hms.replace("٨", "8");
        }
        if (hms.contains("٩")) {
            hms = hms.replace("٩", "9");
        }
        return hms;
    }

    /**
     * Reads the leading yyyy-MM-dd of the input, since DateFormat.parse ignores trailing text such
     * as a time. It writes dd MMM yyyy with the month name from the default locale, and returns an
     * empty string when parsing fails.
     */
    public String displayDate(String date_r) {
        String Date_r = "";
        SimpleDateFormat sdf_r = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat sdf_r1 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        try {
            Date_r = sdf_r1.format(sdf_r.parse(date_r));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Date_r;
    }

    public void onClick(View v) {
        Log.v("Recommend Adapter", "=====Row button clicked=====");
    }

    /**
     * Views of one order card, found once at inflation and kept on the card's tag for reuse.
     */
    public static class ViewHolder {
        public TextView txtOrderNo, txtTotalPrice, txtShippingAddr, txtSubTotal, txtTax, txtGrandTotal;
        public TextView txtShippingCost, txtOrderdiscount, txtIQD, txtCoupon_discount, txtAdlShippingTax, txtRetailStatus;
        public TextView btnCancelOrder, btnInstallmentDetails, timerLeft, timerRight, tag_progress, tag_shipped, tag_received;
        public TextView txtCancelledOrder;
        public SeekBar seekBarLeft, seekBarRight;
        public ViewGroup frameSellerList;
        public LinearLayout frameSellerProductList;
        public View round_process, round_ship, round_receive,view_coupon_bar;
        public TextView return_btn,replace_btn,cancel_btn,continue_btn,membership_point_notice;
        public LinearLayout return_replace_layout,cance_continue_layout;

    }

    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View arg0) {
        }
    }
}
