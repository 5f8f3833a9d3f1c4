package com.ralvano.parking.data.network

/**
 * SUCCESS = 1 is an app-level status, while the other numbers are HTTP statuses.
 */
object ErrorCode {
    /**
     * 1. Common Status Code
     */

    const val SUCCESS = 1
    /**
     * 2. HTTP Status Code
     * 4xx Client Error
     */
    const val BAD_REQUEST = 400
    const val UNAUTHORIZED = 401
    const val FORBIDDEN = 403
    const val NOT_FOUND = 404
    const val METHOD_NOT_ALLOWED = 405
    const val PROXY_AUTHENTICATION_REQUIRED = 407
    const val REQUEST_TIMEOUT = 408
    /**
     * 5xx Server Error
     */
    const val INTERNAL_SERVER_ERROR = 500
    const val BAD_GATEWAY = 502
    const val SERVICE_UNAVAILABLE = 503
    /**
     * 3. MicroServices Error
     */
    const val EX_CODE_0001 = "[E-0001]"  //모델 파라미터 값이 존재하지 않음
    const val EX_CODE_0002 = "[E-0002]"  //모델 파라미터 데이터 형식이 일치하지 않음 (long => int)
    const val EX_CODE_0003 = "[E-0003]"  //모델 response 데이터가 null 이거나 fail인경우
    const val EX_CODE_0004 = "[E-0004]"  //정의되지 않은 메시지 코드
    const val EX_CODE_0005 = "[E-0005]"  //HttpStatusCodeException
    const val EX_CODE_0006 = "[E-0006]"  //토큰 만료 또는 잘못된 토큰
    const val EX_CODE_0007 = "[E-0007]"  //AccessToken is Expired.
}
