/*
 * Builds everything in onCreateView. It reads the starting Location from the arguments, wires the
 * search box to PlacesTextWatcher and PlaceSelectionListener with a Places client, and adds a
 * SupportMapFragment whose map arrives asynchronously. Each time the map stops moving, the address
 * at its centre is looked up with Geocoder on a new thread; if the map has not moved since, that
 * address becomes the label. Done sends the label and the centre's coordinates to the parent
 * fragment, keeping the starting angle. Every dismissal also calls onLocationSelectorDismiss.
 */
package com.meltelin.android.locationselector

import android.content.Context
import android.content.DialogInterface
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.meltelin.android.R
import com.meltelin.android.databinding.FragmentEditLocationBinding
import com.meltelin.common.models.cameras.Location
import java.io.IOException

/**
 * Picks a location on a map: the map is moved by dragging or by choosing a place found through
 * the search box, and the point under the pin is the location. The parent fragment hears of the
 * choice and of the dialog closing.
 */
class LocationSelectorFragment : DialogFragment() {

    interface LocationSelectorListener {
        fun onLocationSelected(location: Location)
        /**
         * Has an empty default, so a listener needs to handle only the selection.
         */
        fun onLocationSelectorDismiss() {}
    }

    /**
     * Starts empty; the same instance is handed to both the text watcher and the item click
     * listener.
     */
    class PlacesAutocompleteAdapter(context: Context) :
        ArrayAdapter<AutocompletePrediction>(context, android.R.layout.simple_dropdown_item_1line, EmptyPredictionList())

    /**
     * Set only in the getMapAsync callback; the Done handler checks isInitialized before reading
     * it.
     */
    lateinit var map: GoogleMap

    /**
     * The text reported on Done: first the starting location's label, then the last address looked
     * up.
     */
    private var label = ""

    /**
     * Looked up on each use, so nothing is reported when the parent fragment is missing or does
     * not implement the interface.
     */
    private val listener get() = parentFragment as? LocationSelectorListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEditLocationBinding.inflate(inflater, container, false)
        val args = requireArguments()
        val location = args.getParcelable<Location>(LOCATION)
        label = location?.label.orEmpty()
        binding.locationText.text = label
        // Without CANCEL_ACTIONBAR_TEXT the back button is described with the cancel string.
        binding.backButton.contentDescription = getString(args.getInt(CANCEL_ACTIONBAR_TEXT, R.string.cancel))
        binding.backButton.setOnClickListener { dismiss() }

        Places.initialize(requireContext(), getString(R.string.places_api_key))
        val placesClient = Places.createClient(requireContext())
        val adapter = PlacesAutocompleteAdapter(requireContext())
        val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.autocompleteText.setAdapter(adapter)
        binding.autocompleteText.addTextChangedListener(PlacesTextWatcher(this, placesClient, adapter))
        binding.autocompleteText.onItemClickListener = PlaceSelectionListener(this, adapter, placesClient, inputManager)

        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commit()
        mapFragment.getMapAsync { googleMap ->
            map = googleMap
            googleMap.uiSettings.isMyLocationButtonEnabled = true
            location?.let {
                val update = CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), MAP_ZOOM)
                // ANIMATE_MAP defaults to true; without a starting location the camera is left
                // where the map starts.
                if (args.getBoolean(ANIMATE_MAP, true)) googleMap.animateCamera(update) else googleMap.moveCamera(update)
            }
            googleMap.setOnCameraIdleListener {
                val target = googleMap.cameraPosition.target
                Thread {
                    // addressAt already turns an IOException or a missing result into the
                    // unknown-location text. Any other exception gives null here, and the label
                    // stays as it was.
                    val text = runCatching { addressAt(target) }.getOrNull() ?: return@Thread
                    binding.locationText.post {
                        // Compared on the main thread so an older, slower lookup cannot overwrite
                        // a newer one. For example, with lookups for A and then B where A finishes
                        // last, the centre is B and A's address is dropped.
                        if (googleMap.cameraPosition.target == target) {
                            label = text
                            binding.locationText.text = text
                        }
                    }
                }.start()
            }
            // locateMe is shown only when the map fragment's own my-location button is found by
            // this tag, and its clicks go through that button.
            val myLocationButton = mapFragment.view?.findViewWithTag<View>(MY_LOCATION_BUTTON_TAG)
            binding.locateMe.isVisible = myLocationButton != null
            myLocationButton?.let { binding.locateMe.setOnClickListener(LocationButtonClickListener(it)) }
        }

        binding.doneButton.setOnClickListener {
            // Before the map is ready, Done only closes the dialog without reporting.
            if (::map.isInitialized) {
                val target = map.cameraPosition.target
                // The angle comes from the starting location, or 0 when there was none.
                listener?.onLocationSelected(Location(label, target.latitude, target.longitude, location?.angle ?: 0))
            }
            dismiss()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The picker is a full-screen map, as the other full-screen dialogs set their window.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, after onLocationSelected when Done was used.
        listener?.onLocationSelectorDismiss()
    }

    /**
     * Takes the first line of the first address. A null list, an empty list, a null line or an
     * IOException all fall back to the unknown-location string.
     */
    private fun addressAt(latLng: LatLng): String = try {
        @Suppress("DEPRECATION")
        Geocoder(requireContext()).getFromLocation(latLng.latitude, latLng.longitude, 1)
            ?.firstOrNull()?.getAddressLine(0)
    } catch (e: IOException) {
        null
    } ?: getString(R.string.unknown_location)

    companion object {
        private const val TAG = "LocationSelectorFragment"
        private const val LOCATION = "LOCATION"
        private const val MAP_ZOOM = 17f
        private const val MY_LOCATION_BUTTON_TAG = "GoogleMapMyLocationButton"
        const val NO_ALL_LOCATIONS = "NO_ALL_LOCATIONS"
        const val CANCEL_ACTIONBAR_TEXT = "CANCEL_ACTIONBAR_TEXT"
        const val ANIMATE_MAP = "ANIMATE_MAP"

        // Puts LOCATION into the caller's bundle, which then becomes the arguments.
        fun newInstance(args: Bundle, location: Location?) = LocationSelectorFragment().apply {
            arguments = args.apply { putParcelable(LOCATION, location) }
        }

        // Starts from an empty bundle, so every option takes its default.
        fun show(fragmentManager: FragmentManager, location: Location?) =
            newInstance(Bundle(), location).show(fragmentManager, TAG)
    }
}
