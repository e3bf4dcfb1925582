package net.norrorel.cm_sdk_android_v3

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.max
import net.norrorel.cm_sdk_android_v3.ConsentLayerUIConfig.BackgroundStyle
import net.norrorel.cm_sdk_android_v3.ConsentLayerUIConfig.Position

/**
 * Dialog manager for the consent layer
 */
@Keep
class ConsentLayerDialog(
    private val activity: Activity,
    private val config: ConsentLayerUIConfig,
    private val webViewContainer: WebViewContainer,
    private val webViewManager: WebViewManager,
    private val dialogFactory: DialogFactory = DefaultDialogFactory(),
) : DefaultLifecycleObserver {

    private var dialog: Dialog? = null

    /**
     * Shows the consent layer dialog
     */
    fun show() {
        if (activity.isDestroyed || activity.isFinishing) {
            Log.w("ConsentLayerDialog", "Cannot show dialog: Activity is not valid")
            return
        }

        // Closes any dialog this object already shows and removes the lifecycle observer first.
        // Calling show() twice therefore never stacks two dialogs, and the observer is added at
        // most once.
        dismiss()

        try {
            val dialog = dialogFactory.createDialog(activity)

            // Create the root container
            val container = createRootLayout()
            dialog.setContentView(container)

            // Set dialog properties
            dialog.setCancelable(config.isCancelable)
            
            // Configure dialog window
            dialog.window?.let { window ->
                // Set the dialog to match parent but handle positioning internally
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // A transparent window background is set first so the system dialog frame does not
                // show. applyBackgroundStyle below replaces it with the configured style.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // Apply background style
                applyBackgroundStyle(window)

                // Handle navigation bar color and system bars
                val navigationBarColor = config.navigationBarColor
                if (navigationBarColor != null) {
                    // Enable edge-to-edge so the window background extends behind the navigation bar
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // With a navigation bar color set, content draws behind the bars. Bottom
                        // padding then comes from the gesture insets in applySafeAreaInsets. The
                        // call is skipped below API 30.
                        WindowCompat.setDecorFitsSystemWindows(window, false)
                    }
                    // Set navigation bar color at window level
                    window.navigationBarColor = navigationBarColor
                    
                    // Hide the navigation bar when its color is transparent
                    if (navigationBarColor == Color.TRANSPARENT) {
                        // A transparent navigation bar is hidden, not just recolored. With swipe
                        // behavior the user can still reveal it for a moment.
                        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
                        insetsController.hide(WindowInsetsCompat.Type.navigationBars())
                        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                } else {
                    // Use respectsSafeArea setting to determine if the decor fits the system windows
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // With no navigation bar color set, respectsSafeArea alone decides whether
                        // the decor is inset by the system bars. On API 30 and above, false lets
                        // content reach under them.
                        WindowCompat.setDecorFitsSystemWindows(window, config.respectsSafeArea)
                    }
                }

                // Configure dialog position based on UI config
                val gravity = when (config.position) {
                    Position.HALF_SCREEN_BOTTOM -> Gravity.BOTTOM
                    Position.HALF_SCREEN_TOP -> Gravity.TOP
                    else -> {
                        // Check if this is a custom position (value == 3)
                        if (isCustomPosition(config.position)) {
                            // Use custom gravity from Position
                            config.position.gravity
                        } else {
                            // Default to center for unknown positions
                            Gravity.CENTER
                        }
                    }
                }
                // Window gravity and the container constraints below are chosen from the same
                // position, so the two must be kept in step.
                window.setGravity(gravity)

                when (config.position) {
                    Position.HALF_SCREEN_BOTTOM -> setupContainer(container, isTopAligned = false, isCentered = false, isCustom = false)
                    Position.HALF_SCREEN_TOP -> setupContainer(container, isTopAligned = true, isCentered = false, isCustom = false)
                    else -> {
                        // Check if this is a custom position (value == 3)
                        if (isCustomPosition(config.position)) {
                            // Use custom width/height with corner radius
                            setupContainer(container, isTopAligned = false, isCentered = false, isCustom = true)
                        } else {
                            // Default to centered
                            setupContainer(container, isTopAligned = false, isCentered = true, isCustom = false)
                        }
                    }
                }
            }

            dialog.setOnDismissListener {
                Log.d("CMPConsentLayerDialog", "Dialog dismissed")
            }

            dialog.show()
            // The field is set only after show() returns. If creating or showing the dialog
            // throws, isShowing() stays false and dismiss() has nothing stale to close.
            this.dialog = dialog
        } catch (e: WindowManager.BadTokenException) {
            // Thrown when the activity's window token is no longer valid, for example if it went
            // away between the check above and show(). The failure is logged rather than crashing
            // the host.
            Log.e("ConsentLayerDialog", "Failed to show dialog: Invalid window token", e)
            // Inside this catch, `dialog` resolves to the field, not the local in the try block.
            // The field was already cleared by dismiss() above, so this only keeps it null.
            dialog = null
            return
        } catch (e: Exception) {
            Log.e("ConsentLayerDialog", "Failed to show dialog", e)
            dialog = null
            return
        }

        // Register for lifecycle events if activity is a LifecycleOwner
        if (activity is LifecycleOwner) {
            // Runs only after a successful show. When the activity is destroyed, onDestroy
            // dismisses the dialog, so it does not outlive its activity.
            activity.lifecycle.addObserver(this)
        }
    }

    /**
     * Creates the root layout that will contain the WebView container
     */
    private fun createRootLayout(): ConstraintLayout {
        return ConstraintLayout(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            id = View.generateViewId()
        }
    }
    companion object {
        /**
         * Matches only the position whose value is 3. Such a position is laid out from its own
         * gravity, width and height instead of the fixed half-screen or full-screen shapes.
         */
        private fun isCustomPosition(position: Position) = position.value == CUSTOM_POSITION_VALUE
        private const val CUSTOM_POSITION_VALUE = 3
        private const val CONTAINER_ELEVATION = 8f
    }

    /**
     * Creates a background drawable for the container with rounded corners
     * @param isTopAligned true for HALF_SCREEN_TOP (rounded bottom corners), false for HALF_SCREEN_BOTTOM (rounded top corners)
     * @param isCentered true for CENTERED position (rounded corners on all sides)
     * @param isCustom true for custom position (corner radius depending on gravity)
     */
    private fun createContainerBackground(isTopAligned: Boolean = false, isCentered: Boolean = false, isCustom: Boolean = false): GradientDrawable {
        return GradientDrawable().apply {
            if (isCustom) {
                // Custom position - rounded corners depending on gravity
                val gravity = config.position.gravity
                // Only exact TOP or BOTTOM get one-sided rounding. Combined gravity flags such as
                // TOP or CENTER_HORIZONTAL fall through to rounding all four corners.
                when (gravity) {
                    Gravity.TOP -> {
                        // cornerRadii holds x and y radius pairs in the order top-left, top-right,
                        // bottom-right, bottom-left. Here the first four zeros leave the top edge
                        // square.
                        cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, // Top corners no radius
                            config.cornerRadius, config.cornerRadius,
                            config.cornerRadius, config.cornerRadius) // Bottom corners rounded
                    }
                    Gravity.BOTTOM -> {
                        cornerRadii = floatArrayOf(
                            config.cornerRadius, config.cornerRadius,
                            config.cornerRadius, config.cornerRadius, // Top corners rounded
                            0f, 0f, 0f, 0f // Bottom corners no radius
                        )
                    }
                    else -> {
                        // CENTER and other positions - rounded corners on all sides
                        cornerRadius = config.cornerRadius
                    }
                }
            } else if (isCentered) {
                // Centered position - rounded corners on all sides
                cornerRadius = config.cornerRadius
            } else {
                // Rounded corners only on specific side
                cornerRadii = if (isTopAligned) {
                    // HALF_SCREEN_TOP: rounded corners only on bottom
                    floatArrayOf(
                        0f, 0f, // Top-left corner no radius
                        0f, 0f, // Top-right corner no radius
                        config.cornerRadius, config.cornerRadius, // Bottom-right corner rounded
                        config.cornerRadius, config.cornerRadius  // Bottom-left corner rounded
                    )
                } else {
                    // HALF_SCREEN_BOTTOM: rounded corners only on top
                    floatArrayOf(
                        config.cornerRadius, config.cornerRadius, // Top-left corner rounded
                        config.cornerRadius, config.cornerRadius, // Top-right corner rounded
                        0f, 0f, // Bottom-right corner no radius
                        0f, 0f  // Bottom-left corner no radius
                    )
                }
            }
            // The fill is transparent, so the drawable serves only as a rounded shape. The WebView
            // content supplies the visible color.
            setColor(Color.TRANSPARENT)
        }
    }

    /**
     * Applies safe area insets to the container's padding
     */
    private fun applySafeAreaInsets(container: ViewGroup, insets: WindowInsetsCompat, useNavigationBarInsets: Boolean = false) {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

        // Use the maximum inset values from system bars and display cutout
        container.apply {
            // Each side uses the larger of the system bar inset and the display cutout inset. This
            // keeps content clear of both a bar and a notch on the same edge.
            setPadding(
                max(systemBars.left, cutout.left),
                max(systemBars.top, cutout.top),
                max(systemBars.right, cutout.right),
                if (useNavigationBarInsets) {
                    // With a navigation bar color set, pad the bottom by the system gesture insets
                    val systemGestures = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
                    // In this mode the bottom padding uses the gesture inset instead of the system
                    // bar inset. Content then clears the gesture area even when the bar is hidden
                    // or drawn over.
                    max(systemGestures.bottom, cutout.bottom)
                } else {
                    max(systemBars.bottom, cutout.bottom)
                }
            )
        }
    }

    /**
     * Configures the container with proper dimensions and constraints
     * @param container The root container layout
     * @param isTopAligned True for HALF_SCREEN_TOP position (aligned to top), false for bottom position
     * @param isCentered True for CENTERED position (centered both horizontally and vertically)
     * @param isCustom True for custom position (custom width/height with corner radius)
     */
    private fun setupContainer(container: ConstraintLayout, isTopAligned: Boolean = false, isCentered: Boolean = false, isCustom: Boolean = false) {
        val webViewParent = webViewContainer.createContainer(activity)

        when {
            isCustom -> {
                // Custom position positioned based on gravity
                val width = if (config.position.width > 0) config.position.width else ViewGroup.LayoutParams.MATCH_PARENT
                val height = if (config.position.height > 0) config.position.height else ViewGroup.LayoutParams.MATCH_PARENT
                val gravity = config.position.gravity

                val customParams = ConstraintLayout.LayoutParams(width, height).apply {
                    
                    when (gravity) {
                        Gravity.TOP -> {
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            // Add top margin when navigation bar color is set
                            if (config.navigationBarColor != null) {
                                // The margin is 4% of the display height, for example 96 px on a
                                // 2400 px screen. It is applied only when a navigation bar color
                                // is set.
                                topMargin = (activity.resources.displayMetrics.heightPixels * 0.04f).toInt()
                            }
                        }
                        Gravity.BOTTOM -> {
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            // Add bottom margin when navigation bar color is set
                            if (config.navigationBarColor != null) {
                                bottomMargin = (activity.resources.displayMetrics.heightPixels * 0.04f).toInt()
                            }
                        }
                        else -> {
                            // CENTER and other positions
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        }
                    }
                    // Start and end are always constrained, so a custom width narrower than the
                    // parent is centered horizontally.
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
                webViewParent.layoutParams = customParams                
                
                if (config.respectsSafeArea) {
                    val useNavigationBarInsets = config.navigationBarColor != null
                    // In this layout the listener sits on the WebView's parent, so the insets
                    // become its own padding. In the half-screen layout below, the root container
                    // is padded instead.
                    ViewCompat.setOnApplyWindowInsetsListener(webViewParent) { view, insets ->
                        applySafeAreaInsets(view as ViewGroup, insets, useNavigationBarInsets)
                        insets
                    }
                    // Requested on the root so the insets are dispatched down to the listener once
                    // the views are attached.
                    ViewCompat.requestApplyInsets(container)
                }
            }
            isCentered -> {
                // Centered container filling the parent
                val centeredParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
                webViewParent.layoutParams = centeredParams
                
                if (config.respectsSafeArea) {
                    val useNavigationBarInsets = config.navigationBarColor != null
                    ViewCompat.setOnApplyWindowInsetsListener(webViewParent) { view, insets ->
                        applySafeAreaInsets(view as ViewGroup, insets, useNavigationBarInsets)
                        insets
                    }
                    ViewCompat.requestApplyInsets(container)
                }
            }
            else -> {
                // Half-screen container positioned based on isTopAligned parameter
                val screenHeight = activity.resources.displayMetrics.heightPixels
                // Uses integer division of the display height, for example 2401 px gives 1200 px.
                // This is the display height, not the window's, so the bars are not subtracted.
                val halfScreenHeight = screenHeight / 2

                val containerParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    halfScreenHeight
                ).apply {
                    // Position based on isTopAligned parameter
                    if (isTopAligned) {
                        // HALF_SCREEN_TOP: align to top of the root container
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    } else {
                        // HALF_SCREEN_BOTTOM: align to bottom of the root container
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }

                webViewParent.layoutParams = containerParams
                
                if (config.respectsSafeArea) {
                    val useNavigationBarInsets = config.navigationBarColor != null
                    ViewCompat.setOnApplyWindowInsetsListener(container) { _, insets ->
                        applySafeAreaInsets(container, insets, useNavigationBarInsets)
                        insets
                    }
                    ViewCompat.requestApplyInsets(container)
                }
            }
        }


        val containerBackground = createContainerBackground(isTopAligned, isCentered, isCustom)

        webViewParent.apply {
            background = containerBackground
            // Add elevation for the container itself
            elevation = CONTAINER_ELEVATION
            // Clip content to rounded corners
            if (config.cornerRadius > 0) {
                clipToOutline = true
                clipChildren = true

                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        val left = 0
                        val top = 0
                        // The view's size is read each time the outline is requested, so it
                        // follows later relayouts instead of a size fixed at setup.
                        val right = view.width
                        val bottom = view.height
                        outline.setRoundRect(left, top, right, bottom, config.cornerRadius)
                    }
                }
            }
        }

        container.addView(webViewParent)
        
        
    }

    /**
     * Applies the configured background style to the dialog window
     */
    private fun applyBackgroundStyle(window: Window) {
        when (val style = config.backgroundStyle) {
            is BackgroundStyle.Dimmed -> {
                setDimmedWindowBackground(window, style.color, style.alpha)
            }

            is BackgroundStyle.Solid -> {
                val color = style.color
                window.setBackgroundDrawable(ColorDrawable(color))
            }

            is BackgroundStyle.None -> {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            is BackgroundStyle.Blur -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val windowManager = window.context.getSystemService(WindowManager::class.java)
                    if (windowManager.isCrossWindowBlurEnabled) {
                        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // The blur radius is a fixed 80 px. It is used only when the device
                        // reports that cross-window blur is enabled; otherwise the dimmed fallback
                        // colors apply.
                        window.setBackgroundBlurRadius(80)
                    } else {
                        // Blur not supported, fallback to dimmed background
                        setDimmedWindowBackground(window, style.fallbackColor, style.fallbackAlpha)
                    }
                } else {
                    // API < 31, fallback to dimmed background
                    setDimmedWindowBackground(window, style.fallbackColor, style.fallbackAlpha)
                }
            }
        }
    }

    private fun setDimmedWindowBackground(window: Window, color: Int, alpha: Float) {
        // Alpha is expected in the range 0 to 1, for example 0.5 gives 127. Values outside that
        // range are not clamped before Color.argb.
        val alphaValue = (alpha * 255).toInt()
        val semiTransparentColor = Color.argb(alphaValue, Color.red(color), Color.green(color), Color.blue(color))
        window.setBackgroundDrawable(ColorDrawable(semiTransparentColor))
    }

    /**
     * Dismisses the dialog and cleans up resources
     */
    fun dismiss() {
        dialog?.dismiss()
        // Clearing the field makes dismiss() idempotent. It is called from show(), from onDestroy
        // and directly by users of this class.
        dialog = null

        // Unregister lifecycle observer
        if (activity is LifecycleOwner) {
            (activity as LifecycleOwner).lifecycle.removeObserver(this)
        }
    }

    /**
     * Checks if the dialog is currently showing
     */
    fun isShowing(): Boolean {
        // False both when no dialog exists and when one exists but is no longer showing.
        return dialog?.isShowing == true
    }

    // Lifecycle callbacks
    override fun onDestroy(owner: LifecycleOwner) {
        dismiss()
    }
}
