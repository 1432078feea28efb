/*
 * Walks the user through a list of ordered products one at a time, collecting for each a quantity,
 * a note, a damage photo and a choice of return or replacement. The product list, the per-product
 * ReturnReplaceDataModel list, the host activity and the current index all live in companion
 * fields that newInstance sets, so every instance of this fragment reads and writes the same
 * shared state. onCreateView fills the screen from the entry at position, and the image picker
 * callbacks store the chosen bitmap into that entry. The return and replace buttons validate the
 * entry, then either advance position and ask ReturnReplaceActivity to show a fresh fragment or,
 * on the last product, hand the whole list to returnProductServiceCall.
 */
package com.cyriren.myorder

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import biz.kasual.materialnumberpicker.MaterialNumberPicker

import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.cyriren.R
import com.squareup.picasso.Picasso
import com.utils.CommonUtility
import com.utils.ImagePickerActivity
import com.norratec.response.myorders.Product
import com.norratec.response.myorders.ReturnReplaceDataModel

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_return_item.view.*

import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class ReturnItemFragment : Fragment(), KodeinAware {
    /**
     * Request code for a gallery pick; onActivityResult tells it apart from CAMERA_IMAGE_REQUEST
     * (201), and both results are stored the same way.
     */
    val REQUEST_IMAGE = 100
    private val CAMERA_IMAGE_REQUEST = 201
    lateinit var currentPhotoPath: String
    var isArabic = false
    lateinit var root: View
    private var Document_img1 = ""
    lateinit var viewModel: MyOrderViewModel
    /**
     * Kodein supplies the view-model factory lazily from the surrounding container, so factory is
     * first read in onCreateView, once the fragment is attached.
     */
    override val kodein: Kodein by kodein()
    private val factory: MyOrderViewModelFactory by instance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_return_item, container, false)
        // The view model is scoped to this fragment, so each reloaded fragment gets its own
        // instance.
        viewModel = ViewModelProvider(this, factory).get(MyOrderViewModel::class.java)
        // Read before initCode, which uses it to choose between the Arabic and the default product
        // title.
        isArabic = CommonUtility.isLangArabic(context)
        // initCode must run after root is inflated and after newInstance has set the companion
        // fields, since it indexes productArrayList and imageMaps by position.
        initCode()
        eventListner()
        return root
    }

    private fun eventListner() {
        // Quantity is chosen from a number picker rather than typed. The picker runs from 1 to the
        // ordered quantity of the current product and starts at that maximum; for a product
        // ordered 3 times the choices are 1, 2 and 3, with 3 preselected.
        root.edt_qty.setOnClickListener {
            view!!.edt_qty.setFocusable(true)
            var builder = MaterialNumberPicker.Builder(activity!!)
                .minValue(1)
                .maxValue(productArrayList!![position].quantity)
                .defaultValue(productArrayList!![position].quantity)
                .backgroundColor(ContextCompat.getColor(activity!!, R.color.WhiteSmoke))
                .separatorColor(ContextCompat.getColor(activity!!, R.color.Gray))
                .textColor(Color.BLACK)
                .textSize(20f)
                .enableFocusability(false)
                .wrapSelectorWheel(true)
            val picker = builder.build()
            // Renders each picker value as its plain decimal text.
            picker?.setFormatter(object : NumberPicker.Formatter{
                override fun format(value: Int): String {
                    return "" + value
                }
            })
            // Only the OK button writes the picked value into edt_qty; the negative button leaves
            // the previous quantity in place.
            MaterialAlertDialogBuilder(activity!!)
                .setTitle(activity!!.getString(R.string.order_quantity))
                .setView(picker)
                .setPositiveButton(activity?.getString(R.string.ok), DialogInterface.OnClickListener { dialog, which ->
                    view!!.edt_qty.setText(picker?.value.toString())
                })
                .setNegativeButton(activity?.getString(android.R.string.no), DialogInterface.OnClickListener { dialog, which -> })
                .show()
        }
        root.upload_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Both storage permissions must already be granted to go straight to the picker;
                // otherwise, on Android 6.0 and later, they are requested together with request
                // code 1 and the answer arrives in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    showImagePickerOptions()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        1
                    )
                }
            }
        })
        // Marks the current product for return with code "1", copies the note and quantity text
        // into its entry, and moves on only when both are non-empty and onActivityResult has
        // stored a damage bitmap; otherwise the all-fields-required toast is shown. Because the
        // entry is written before the check, a rejected tap still keeps what was typed.
        root.return_product.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                imageMaps?.get(position)?.replace_or_return = "1"
                imageMaps?.get(position)?.note = root.edit_add_note.text.toString()
                imageMaps?.get(position)?.quantity = root.edt_qty.text.toString()
                if((imageMaps?.get(position)?.note)!="" && (imageMaps?.get(position)?.quantity)!="") {
                    if (imageMaps?.get(position)!!.imageToShow != null) {
                        // With 3 products, position 0 or 1 advances to the next index and a fresh
                        // fragment over the same shared lists replaces this one; at position 2 the
                        // full list is submitted with a count of 3.
                        if (position != productArrayList!!.size - 1) {
                            position = position + 1
                            val fragment = newInstance(
                                productArrayList!!,
                                stockMaps!!,
                                imageMaps!!,
                                activity!!,
                                position
                            )
                            (activity as ReturnReplaceActivity?)?.reLoadFragment(fragment)
                        } else {
                            (activity as ReturnReplaceActivity).returnProductServiceCall(productArrayList!!.size,imageMaps!!)
                        }
                    }else{
                        Toast.makeText(activity, R.string.allfieldsrequired, Toast.LENGTH_SHORT).show()
                    }
                } else{
                    Toast.makeText(activity, R.string.allfieldsrequired, Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Same flow as return_product but records code "2" for replacement; it reads the text
        // through view, which here is the same inflated layout as root.
        root.replace_product.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                imageMaps?.get(position)?.replace_or_return = "2"
                imageMaps?.get(position)?.note = view!!.edit_add_note.text.toString()
                imageMaps?.get(position)?.quantity = view!!.edt_qty.text.toString()
                if((imageMaps?.get(position)?.note)!="" && (imageMaps?.get(position)?.quantity)!="") {
                    if (imageMaps?.get(position)!!.imageToShow != null) {
                        if (position != productArrayList!!.size - 1) {
                            position = position + 1
                            val fragment = newInstance(
                                productArrayList!!,
                                stockMaps!!,
                                imageMaps!!,
                                activity!!,
                                position
                            )
                            (activity as ReturnReplaceActivity?)!!.reLoadFragment(fragment)
                        } else {
                            (activity as ReturnReplaceActivity).returnProductServiceCall(productArrayList!!.size,imageMaps!!)
                        }
                    }else{
                        Toast.makeText(activity, R.string.allfieldsrequired, Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(activity, R.string.allfieldsrequired, Toast.LENGTH_SHORT).show()
                }
            }
        })


    }
    /**
     * Handles the storage request made by the upload button (code 1); the picker opens only when
     * both permissions in that request were granted, otherwise a short toast is shown.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showImagePickerOptions()
                } else {
                    Toast.makeText(requireContext(),"Permission not Granted!",Toast.LENGTH_SHORT).show()
                }
                return
            }
        }
    }
    /**
     * Offers a way to this app's system settings page so the user can grant permissions by hand.
     */
    private fun showPermissionDeniedDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.dialog_permission_title))
            .setMessage(getString(R.string.dialog_permission_message))
            .setPositiveButton(getString(R.string.go_to_settings))
            { dialog, _ ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package URI makes the settings screen open on this app's own details page
                // rather than on a general list.
                val uri = Uri.fromParts("package", activity?.packageName, null)
                intent.data = uri
                startActivity(intent)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Same settings prompt as showPermissionDeniedDialog, but it closes itself before handing off
     * to openSettings.
     */
    private fun showSettingsDialog() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(getString(R.string.dialog_permission_title))
        builder.setMessage(getString(R.string.dialog_permission_message))
        builder.setPositiveButton(getString(R.string.go_to_settings)) { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton(getString(android.R.string.cancel)) { dialog, which -> dialog.cancel() }
        builder.show()
    }

    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        // Launched for a result with request code 101.
        startActivityForResult(intent, 101)
    }

    private fun showImagePickerOptions() {
        // Lets the user choose camera or gallery through ImagePickerActivity's option sheet; the
        // remove-image choice does nothing here.
        ImagePickerActivity.showImagePickerOptions(activity, object : ImagePickerActivity.PickerOptionListener {
            override fun onTakeCameraSelected() {
                launchCameraIntent()
            }

            override fun removeImage() {
            }

            override fun onChooseGallerySelected() {
                launchGalleryIntent()
            }
        })
    }

    /**
     * Starts ImagePickerActivity with option 0 for the camera, a locked 1:1 aspect ratio and a
     * maximum bitmap size of 1000 by 1000; the result comes back under CAMERA_IMAGE_REQUEST.
     */
    private fun launchCameraIntent() {
        val intent = Intent(activity, ImagePickerActivity::class.java)
        intent.putExtra("image_picker_option", 0)

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true)
        intent.putExtra("aspect_ratio_x", 1)
        intent.putExtra("aspect_ratio_Y", 1)

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true)
        intent.putExtra("max_width", 1000)
        intent.putExtra("max_height", 1000)
        startActivityForResult(intent, CAMERA_IMAGE_REQUEST)
    }

    /**
     * Uses option 1 for the gallery with the same 1:1 aspect lock but no size limit, and returns
     * under REQUEST_IMAGE.
     */
    private fun launchGalleryIntent() {
        val intent = Intent(activity, ImagePickerActivity::class.java)
        intent.putExtra("image_picker_option", 1)

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true)
        intent.putExtra("aspect_ratio_x", 1)
        intent.putExtra("aspect_ratio_Y", 1)
        startActivityForResult(intent, REQUEST_IMAGE)
    }

    /**
     * Both request codes expect the picked image as a Uri extra named path. The decoded bitmap
     * goes into imageToShow, which the return and replace buttons require, and the Uri path goes
     * into image. Glide then shows the picture, with a placeholder while it loads or if it fails.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                val uri: Uri = data!!.getParcelableExtra("path")
                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, uri)
                    val file: File? = File(uri.path)
                    imageMaps?.get(position)!!.imageToShow = bitmap
                    imageMaps!![position].image = uri.path
                    Glide.with(activity!!)
                        .load(uri.toString())
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .into(root.product_damage_image)
                } catch (e: IOException) {
                    // A decoding failure leaves the entry without a bitmap, so the user cannot
                    // advance until another image is picked.
                    e.printStackTrace()
                    if (context != null) {
                        Toast.makeText(context!!, e.localizedMessage, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } else if (requestCode == CAMERA_IMAGE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                val uri: Uri = data!!.getParcelableExtra("path")
                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, uri)
                    val file: File? = File(uri.path)
                    imageMaps?.get(position)!!.imageToShow = bitmap
                    imageMaps!![position].image = uri.path
                    Glide.with(activity!!)
                        .load(uri.toString())
                        .placeholder(R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder)
                        .into(root.product_damage_image)
                } catch (e: IOException) {
                    // Camera failures are only logged, with no toast as in the gallery branch.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Restores the current product's screen from the shared lists, so a fragment built for an
     * index that was already visited shows what was saved there.
     */
    private fun initCode() {
        try {
            // Progress header; position 0 of 3 products reads 1...3.
            root.header_txt.text = (position+1).toString()+"..."+productArrayList?.size
            if(isArabic) {
                root.product_title.text = productArrayList!!.get(position).producttitleArabic
            }
            else{
                root.product_title.text = productArrayList!!.get(position).title
            }
            // A quantity saved by an earlier button tap takes priority; otherwise the ordered
            // quantity is shown as the starting value.
            if(imageMaps!!.get(position).quantity!=null)
                root.edt_qty.setText(imageMaps!!.get(position).quantity.toString())
            else
                root.edt_qty.setText(productArrayList!!.get(position).quantity.toString())
            if(imageMaps!!.get(position).note!=null){
                root.edit_add_note.setText(imageMaps!!.get(position).note.toString())
            }
            Picasso.with(activity).load(productArrayList!!.get(position).image)
                .error(R.drawable.image_placeholder)
                .into(root.product_img)
            if(imageMaps!!.get(position).imageToShow!=null){
                root.product_damage_image.setImageBitmap(imageMaps!!.get(position).imageToShow)
            }
        }catch (ex:java.lang.Exception){
            // Any failure while filling the screen, such as an index past the end of a list, is
            // shown as a toast instead of escaping from onCreateView.
            if(context!=null){
                Toast.makeText(context!!, ex.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val host = activity
        // The shared activity reference is cleared only when the host being torn down is the one
        // newInstance stored and it is finishing or being recreated, so a fragment replaced by a
        // forward reload inside a live activity keeps it.
        if (host != null && Companion.activity === host && (host.isFinishing || host.isChangingConfigurations)) {
            Companion.activity = null
        }
    }

    fun ReturnItemFragment() {
    }

    /**
     * These fields act as one store shared by all instances. A fragment that Android recreates
     * through its no-argument constructor sees whatever they last held, since nothing is put into
     * its arguments.
     */
    companion object {
        var productArrayList:ArrayList<Product>? = null
        var stockMaps:HashMap<String,String>? = null
        var imageMaps:ArrayList<ReturnReplaceDataModel>? = null
        var position:Int = 0
        var activity:Activity? = null
        var return_replace_clicked:Boolean = false
        /**
         * Sets every shared field before returning the fragment and resets return_replace_clicked
         * to false. The lists are stored by reference, so edits made by any instance show up in
         * the caller's lists too.
         */
        fun newInstance(d: ArrayList<Product>, stockMap:HashMap<String,String>, imageMap: ArrayList<ReturnReplaceDataModel>, activitys: Activity, positions:Int) : ReturnItemFragment {
            val fragment = ReturnItemFragment()
            productArrayList = d
            stockMaps = stockMap
            activity =  activitys
            imageMaps = imageMap
            position = positions
            return_replace_clicked = false
            return fragment
        }
    }
}
