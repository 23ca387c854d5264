/*
 * Starts camera capture and gallery pick intents from a fragment, and turns an image URI into a
 * Base64 JPEG string. launchTakePicture creates a temp file under the app's files directory,
 * shares it through FileProvider and asks the camera app to write there. The caller keeps the
 * returned PhotoData to read the photo once the request code comes back. deleteTempImages clears
 * the same temp_images directory, so both paths must stay the same. uriToEncodedImage decodes the
 * image, compresses it to JPEG and reports the compressed size in megabytes.
 */
package com.meltelin.android.camera.people

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.graphics.BitmapCompat
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.meltelin.android.R
import com.meltelin.common.extensions.context.requireApplicationContext
import com.meltelin.core_ui.util.ImageUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PhotoUtil {

    /**
     * Pairs the content URI given to the camera app with the file it writes into.
     */
    data class PhotoData(val photoUri: Uri, val photoFile: File)

    fun launchTakePicture(
            fragment: Fragment,
            imageCaptureRequest: Int,
            permissionRequestCode: Int,
            logTag: String
    ): PhotoData? {
        val activity: Activity = fragment.requireActivity()
        val packageManager = activity.packageManager

        /**
         * Returns null when no app can handle image capture or the temp file cannot be created;
         * otherwise it starts the activity and returns the PhotoData.
         */
        return with(Intent(MediaStore.ACTION_IMAGE_CAPTURE)) {
            if (this.resolveActivity(packageManager) != null) {
                // Create the File where the photo should go
                var photoFile: File? = null
                try {
                    photoFile = createImageFile(fragment.requireApplicationContext())
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    Toast.makeText(
                        fragment.requireActivity(),
                        R.string.general_error,
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.e(logTag, "Error on createImageFile", ex)
                }

                // Continue only if the File was successfully created
                photoFile?.let {
                    // Another app cannot be given a raw path into private storage, so the file is
                    // exposed as a content URI under the package-name authority.
                    val photoUri = FileProvider.getUriForFile(
                        activity,
                        "${activity.packageName}",
                        it
                    )

                    // Inside apply the receiver is PhotoData, so putExtra and this@with both refer
                    // to the capture Intent. The extra must be set before startActivityForResult
                    // so the camera writes to photoUri.
                    return PhotoData(photoUri, it).apply {
                        Log.d(logTag, "photoUri: $photoUri")

                        // Start the imageCapture Intent to have it write to the provided `photoUri`
                        putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        fragment.startActivityForResult(this@with, imageCaptureRequest)
                    }
                }
            } else {
                return null
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(context: Context): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())

        val imageDir = File("${context.filesDir.absolutePath}/temp_images")
        if (!imageDir.exists()) {
            imageDir.mkdirs()
        }

        // createTempFile adds a unique part between prefix and suffix, so two captures in the same
        // second still get different files.
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            imageDir /* directory */
        )
    }

    /**
     * Removes every file made by createImageFile, including photos whose capture result has not
     * been read yet.
     */
    fun deleteTempImages(context: Context) {
        val imageDir = File("${context.filesDir.absolutePath}/temp_images")
        if (imageDir.exists()) {
            imageDir.deleteRecursively()
        }
    }

    fun launchImagePicker(fragment: Fragment, imagePickerRequest: Int) {
        with(Intent(Intent.ACTION_PICK)) {
            type = "image/*"
            fragment.startActivityForResult(this, imagePickerRequest)
        }
    }

    /**
     * Returns the Base64 text and the compressed size in MB. On a null uri, a null stream or any
     * exception it returns an empty string with size -1.
     */
    fun uriToEncodedImage(uri: Uri?, contentResolver: ContentResolver, logTag: String = "PhotoUtil", quality: Int = 100): Pair<String, Float> {
        var encodedImage = ""
        var encodedImageSizeInMB = -1f
        try {
            if (uri != null) {
                val inputStream = contentResolver.openInputStream(uri) ?: throw NullPointerException("inputStream was null!")
                val selectedImage: Bitmap = inputStream.use { BitmapFactoryInstrumentation.decodeStream(it) }
                ImageUtil.checkDeviceImageOrientation(uri, contentResolver, selectedImage).also {
                    Log.d(logTag, "uriToEncodedImage - selectedImage: $it, size: ${BitmapCompat.getAllocationByteCount(it)}")

                    val (encodedImage_, encodedImageSize_) = encodeToBase64(it, quality)
                    encodedImage = encodedImage_
                    encodedImageSizeInMB = encodedImageSize_
                    Log.d(logTag, "uriToEncodedImage - encodedImage(${encodedImage.length})")

                    // The string is already built, so the bitmap's pixel memory can be released;
                    // the bitmap must not be drawn after this.
                    it.recycle()
                }
            }
        } catch (e: Exception) {
            Log.e(logTag, "uriToEncodedImage - exception while getting Image", e)
        }

        return Pair(encodedImage, encodedImageSizeInMB)
    }

    private fun encodeToBase64(image: Bitmap, quality: Int): Pair<String, Float> {
        val baos = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos)
        // This measures the JPEG bytes; the Base64 text is about a third longer.
        val fileSizeInMegaBytes = byteToMB(baos.toByteArray().size.toLong())
        return Pair(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT), fileSizeInMegaBytes)
    }

    private fun byteToMB(fileSizeInBytes: Long): Float {
        // Divides by 1024 twice: 1,572,864 bytes gives 1.5.
        return fileSizeInBytes / 1024f / 1024f
    }
}
