package com.meltelin.testing

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.io.IOException
import java.lang.reflect.Method
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * Starts the manifest's Application as a device would. Robolectric creates it before a test class
 * is even built, and its start already needs the "AndroidKeyStore" (AppState.init): this runner
 * installs [FakeAndroidKeyStore] first (security providers are JVM-wide, the sandboxed app finds
 * it). It has Robolectric create the manifest's content providers (ProcessLifecycleOwner's, the
 * FileProvider, ML Kit's) before Application.onCreate, as a device does; Robolectric leaves them
 * out by default. And as the started libraries (Crashlytics' settings, Firebase Installations)
 * call their own hosts, every connection to a host other than this machine is sent to a closed
 * local port: the test reaches no real host, the libraries see no network. A device keeps the
 * connectivity broadcast sticky and hands it to every receiver that registers for it (the camera
 * status poller waits on it, ConnectivityLiveData): the runner sends it sticky once the app is up.
 */
class AppStartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        FakeAndroidKeyStore.install()
        ProxySelector.setDefault(LocalOnly)
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        // On a device Retrofit knows the VM by its name and hands enqueued calls' results to the
        // main thread, where their callbacks touch views: the sandbox's Retrofit is told the same.
        val vmName = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, sandbox.robolectricClassLoader)
        } finally {
            System.setProperty("java.vm.name", vmName)
        }
        super.beforeTest(sandbox, method, bootstrappedMethod)
        val loader = sandbox.robolectricClassLoader
        val intentClass = loader.loadClass("android.content.Intent")
        val app = loader.loadClass("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null)
        app.javaClass.getMethod("sendStickyBroadcast", intentClass)
            .invoke(app, intentClass.getConstructor(String::class.java).newInstance("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    private object LocalOnly : ProxySelector() {
        private val closedPort = InetSocketAddress(InetAddress.getLoopbackAddress(), 1)

        override fun select(uri: URI): List<Proxy> = when {
            uri.host in setOf("127.0.0.1", "localhost", "::1", "[::1]") -> listOf(Proxy.NO_PROXY)
            uri.scheme == "socket" -> listOf(Proxy(Proxy.Type.SOCKS, closedPort))
            else -> listOf(Proxy(Proxy.Type.HTTP, closedPort))
        }

        override fun connectFailed(uri: URI?, address: SocketAddress?, e: IOException?) {}
    }
}
