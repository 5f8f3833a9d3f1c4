/*
 * Builds Retrofit AppAPI services on demand and keeps the most recently built ones in mutable
 * fields. Each provide function creates a new service from AuthRetrofitClient, or from
 * StandardRetrofitClient for a base URL the caller supplies, stores it in a field and returns it.
 * A later call replaces the stored instance, while callers holding an earlier reference go on
 * using that one.
 */
package com.ralvano.parking.data.network

object NetworkModule {
    var crmApi : AppAPI? = null
    var dmdcApi : AppAPI? = null
    var notificationApi : AppAPI? = null
    var gatewayApi : AppAPI? = null
    var keyCloak : AppAPI? = null
    var standardApi : AppAPI? = null

    fun provideStandardApi(baseUrl: String, isContentType: Boolean? = false): AppAPI {
        // A null isContentType is treated as false.
        standardApi = StandardRetrofitClient.getInstance(baseUrl, isContentType ?: false)
            .create(AppAPI::class.java)
        return standardApi!!
    }

    fun provideCRMApi(): AppAPI {
        crmApi = AuthRetrofitClient.getInstance(AuthRetrofitClient.getURL_CRM()).create(AppAPI::class.java)
        return crmApi!!
    }

    fun provideGatewayApi(): AppAPI {
        gatewayApi = AuthRetrofitClient.getInstance(AuthRetrofitClient.getURL_GATEWAY()).create(AppAPI::class.java)
        return gatewayApi!!
    }

    fun provideCrmV2Api(): AppAPI {
        gatewayApi = AuthRetrofitClient.getInstance(AuthRetrofitClient.getURL_CRM_V2()).create(AppAPI::class.java)
        return gatewayApi!!
    }

    fun provideDMDCApi(): AppAPI {
        dmdcApi = AuthRetrofitClient.getInstance(AuthRetrofitClient.getURL_DMDC()).create(AppAPI::class.java)
        return dmdcApi!!
    }

    fun provideNotificationApi(): AppAPI {
        notificationApi = AuthRetrofitClient.getInstance(AuthRetrofitClient.getURL_NOTIFICATION()).create(AppAPI::class.java)
        return notificationApi!!
    }

    fun provideBaseUrlApi(): AppAPI {
        notificationApi = AuthRetrofitClient.getInstance(AuthRetrofitClient.getURL_BASEURL()).create(AppAPI::class.java)
        return notificationApi!!
    }


}
