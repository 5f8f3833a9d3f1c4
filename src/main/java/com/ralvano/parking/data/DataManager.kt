/*
 * The data access contract, made up entirely of the PreferencesHelper methods.
 */
package com.ralvano.parking.data

import com.ralvano.parking.data.prefs.PreferencesHelper

interface DataManager : PreferencesHelper
