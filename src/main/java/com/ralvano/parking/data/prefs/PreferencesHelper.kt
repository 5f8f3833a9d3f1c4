/*
 * Declares paired getters and setters for persisted app settings: the token, the remembered
 * credentials, the reader type, the device token, the selected station, the OCR flag, and the
 * cached vehicle and color lists.
 */
package com.ralvano.parking.data.prefs

import com.ralvano.parking.data.network.response.StationModel
import com.ralvano.parking.data.network.response.TokenResponse
import com.ralvano.parking.model.ColorVehicleModel
import com.ralvano.parking.model.VehicleListModel

interface PreferencesHelper {
    fun getTokenModel(): TokenResponse?
    fun setTokenModel(token: TokenResponse?)
    fun getOldPassword(): String?
    fun setOldPassword(password: String?)
    fun getOldUsername(): String?
    fun setOldUsername(username: String?)
    /**
     * Not nullable, so implementations must supply a default; AppPreferencesHelper returns 0.
     */
    fun getUHFReadType(): Int
    fun setUHFReadType(type: Int)
    fun getDeviceToken(): String?
    fun setDeviceToken(token: String?)
    fun getSelectedStation(): StationModel?
    fun setSelectedStation(station: StationModel?)
    /**
     * Nullable even though the setter takes a non-null value; AppPreferencesHelper returns null
     * only when it has no store.
     */
    fun getStatusOCR(): Boolean?
    fun setStatusOCR(isCheckOCR: Boolean)
    fun getListVehicle(): ArrayList<VehicleListModel>?
    fun setListVehicle(vehicles: ArrayList<VehicleListModel>)
    fun getColorVehicle(): ArrayList<ColorVehicleModel>?
    fun setColorVehicle(colors: ArrayList<ColorVehicleModel>)
}
