/*
 * Exposes a Kotlin Result through plain methods; the getters return null on failure, and
 * exceptionOrNull gives the cause.
 */
package net.norrorel.cm_sdk_android_v3

import androidx.annotation.Keep

@Keep
class JavaFriendlyResult<T>(private val kotlinResult: Result<T>) {
    
    fun isSuccess(): Boolean {
        return kotlinResult.isSuccess
    }
    
    fun getValue(): T? {
        if (!kotlinResult.isSuccess) return null
        return kotlinResult.getOrNull()
    }
    
    fun getBooleanValue(): Boolean? {
        if (!kotlinResult.isSuccess) return null
        // Null also comes back for a successful value that isn't a Boolean, so use isSuccess to
        // tell the two cases apart.
        return kotlinResult.getOrNull() as? Boolean
    }
    
    fun exceptionOrNull(): Throwable? {
        return kotlinResult.exceptionOrNull()
    }
}
