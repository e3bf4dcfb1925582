package com.dorlerel.coingeckoapp.core

/**
 * Receives the outcome of one asynchronous fetch: the parsed result, or a failure without detail.
 */
interface ResultHandler<T> {
    fun onSuccess(result: T)

    /**
     * No cause is passed: HTTP errors, empty bodies and exceptions all land here alike.
     */
    fun onFailure()
}
