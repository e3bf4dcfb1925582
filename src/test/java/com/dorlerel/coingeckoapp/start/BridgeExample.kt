package com.dorlerel.coingeckoapp.start

import com.dorlerel.coingeckoapp.AppReactPackage
import com.dorlerel.coingeckoapp.MainApplication
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import java.util.concurrent.CompletableFuture

/**
 * Does the React Native bridge's part and no more: creates the app's modules from its ReactPackage
 * and calls their @ReactMethods by name, as the bridge does for the app's JavaScript, with its own
 * Promise and Callback. Each call answers what it resolved, rejected or called back with.
 */
class BridgeExample(app: MainApplication) {
    /**
     * Modules are keyed by their getName(), the name the JavaScript side uses.
     */
    private val modules: Map<String, NativeModule> =
        AppReactPackage().createNativeModules(BridgeReactContext(app)).associateBy { it.name }

    /**
     * Calls the module's @ReactMethod; a Promise or Callback parameter is supplied here. Returns
     * what the call answered (for a method that answers nothing, "done").
     */
    fun call(module: String, method: String, vararg args: Any?): CompletableFuture<String> {
        val target = modules.getValue(module)
        // Takes the first @ReactMethod with this name, so overloads are not told apart by their
        // parameters.
        val reactMethod = target.javaClass.methods.first { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
        val answer = CompletableFuture<String>()
        // The bridge supplies a trailing Promise or Callback itself, so one is made here and
        // appended after the caller's arguments.
        val extra = when (reactMethod.parameterTypes.lastOrNull()) {
            Promise::class.java -> AnswerPromise(answer)
            // The callback's arguments print as a list, e.g. [null].
            Callback::class.java -> Callback { values -> answer.complete("called back with ${values.toList()}") }
            else -> null
        }
        // An exception thrown inside the method comes out of invoke here, not as a rejection.
        reactMethod.invoke(target, *(if (extra == null) args else arrayOf(*args, extra)))
        // A method with no Promise or Callback is done as soon as it returns.
        if (extra == null) answer.complete("done")
        return answer
    }

    fun moduleNames() = modules.keys.sorted()

    /**
     * Every reject overload ends in reject(code, message), so all rejections print as "rejected
     * code: message", with a missing code printed empty.
     */
    private class AnswerPromise(private val answer: CompletableFuture<String>) : Promise {
        override fun resolve(value: Any?) { answer.complete("resolved $value") }
        override fun reject(code: String, message: String?) { answer.complete("rejected $code: $message") }
        override fun reject(code: String, throwable: Throwable?) = reject(code, throwable?.message)
        override fun reject(code: String, message: String?, throwable: Throwable?) = reject(code, message)
        override fun reject(throwable: Throwable) = reject("", throwable.message)
        override fun reject(throwable: Throwable, userInfo: WritableMap) = reject("", throwable.message)
        override fun reject(code: String, userInfo: WritableMap) = reject(code, null as String?)
        override fun reject(code: String, throwable: Throwable?, userInfo: WritableMap) = reject(code, throwable?.message)
        override fun reject(code: String, message: String?, userInfo: WritableMap) = reject(code, message)
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) = reject(code ?: "", message)
        @Deprecated("") override fun reject(message: String) = reject("", message)
    }

    companion object {
        fun array(values: List<String>) = JavaOnlyArray.from(values)
    }
}
