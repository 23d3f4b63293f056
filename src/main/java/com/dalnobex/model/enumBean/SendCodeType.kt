package com.dalnobex.model.enumBean

/**
 * What a requested SMS/e-mail code is for; its name is sent as the request's "type".
 */
enum class SendCodeType {
    REGISTER,
    RESET,
    Cancellation,
    BindingOrRebinding,
}
