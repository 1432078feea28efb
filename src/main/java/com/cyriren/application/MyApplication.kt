/*
 * Sets up the app-wide dependency container and a single shared Socket.IO connection. The Kodein
 * graph holds repositories, the network interceptor and ApiInterface as singletons and builds
 * view-model factories fresh on each request, each filled through instance() by type. The socket
 * lives in the companion object, so every caller uses the same one. socketEmitter stores the event
 * and then calls checkSocket, which either emits straight away on a live connection or queues the
 * event, registers a one-shot "connect" listener that sends everything queued, and starts
 * connecting.
 */
package com.cyriren.application

import android.content.Context
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.cyriren.brandlist.BrandListRepository
import com.cyriren.brandlist.BrandListViewModelFactory
import com.cyriren.cart.CartRepository
import com.cyriren.cart.CartViewModelFactory
import com.cyriren.chat.ChatRepository
import com.cyriren.chat.ChatViewModelFactory
import com.cyriren.coupon.CouponRepository
import com.cyriren.coupon.CouponViewModelFactory
import com.cyriren.fragments.home.HomeRepository
import com.cyriren.fragments.home.HomeViewModelFactory
import com.cyriren.myProfile.ProfileRepository
import com.cyriren.myProfile.ProfileViewModelFactory
import com.cyriren.myorder.MyOrderRepository
import com.cyriren.myorder.MyOrderViewModelFactory
import com.cyriren.notification.NotificationRepository
import com.cyriren.notification.NotificationViewModelFactory
import com.cyriren.offer.OfferRepository
import com.cyriren.offer.OfferViewModelFactory
import com.cyriren.productDetails.ProductDeatilsViewModelFactory
import com.cyriren.productDetails.ProductDetailsRepository
import com.cyriren.productList.ProductListRepository
import com.cyriren.productList.ProductListViewModelFactory
import com.cyriren.sellerlist.SellerListRepository
import com.cyriren.sellerlist.SellerListViewModelFactory
import com.cyriren.wishlist.WishListRepository
import com.cyriren.wishlist.WishListViewModelFactory
import com.facebook.FacebookSdk
import com.norratec.ApiInterface
import com.norratec.network.NetworkConnectionInterceptor
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URISyntaxException
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

class MyApplication : MultiDexApplication(), KodeinAware {

    /**
     * Kodein.lazy builds nothing until the container is first used, and each binding is only
     * resolved when something asks for it, so the order of the binds does not matter and a missing
     * binding fails only at lookup time.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@MyApplication))


        // singleton creates one repository per container, which every later lookup shares.
        bind<HomeRepository>() with singleton{HomeRepository(instance())}
        bind<ProductListRepository>() with singleton{ProductListRepository(instance())}
        bind<ProductDetailsRepository>() with singleton { ProductDetailsRepository(instance()) }
        bind<CouponRepository>() with singleton {CouponRepository(instance())}
        bind<CartRepository>() with singleton {CartRepository(instance())}
        bind<WishListRepository>() with singleton {WishListRepository(instance())}
        bind<MyOrderRepository>() with singleton{MyOrderRepository(instance())}
        bind<ProfileRepository>() with singleton{ProfileRepository(instance())}
        bind<NetworkConnectionInterceptor>() with singleton{NetworkConnectionInterceptor(instance())}
        // One ApiInterface for every repository.
        bind<ApiInterface>() with singleton { ApiInterface(instance()) }
        bind<OfferRepository>() with singleton { OfferRepository(instance()) }
        bind<ChatRepository>() with singleton { ChatRepository(instance()) }
        bind<SellerListRepository>() with singleton { SellerListRepository(instance()) }
        bind<NotificationRepository>() with singleton { NotificationRepository(instance()) }
        bind<BrandListRepository>() with singleton { BrandListRepository(instance()) }


        // provider runs its block on every lookup, so each caller gets a new factory, while
        // anything it pulls in through instance() comes from the bindings above.
        bind<CartViewModelFactory>() with provider { CartViewModelFactory(instance()) }
        bind<ProfileViewModelFactory>() with provider { ProfileViewModelFactory(instance()) }
        bind<HomeViewModelFactory>() with provider { HomeViewModelFactory(instance())}
        bind<BrandListViewModelFactory>() with provider { BrandListViewModelFactory(instance()) }
        bind<ProductDeatilsViewModelFactory>() with provider { ProductDeatilsViewModelFactory(instance()) }
        bind<ProductListViewModelFactory>() with provider { ProductListViewModelFactory(instance()) }
        bind<WishListViewModelFactory>() with provider { WishListViewModelFactory(instance()) }
        bind<CouponViewModelFactory>() with provider { CouponViewModelFactory(instance()) }
        bind<MyOrderViewModelFactory>() with provider { MyOrderViewModelFactory(instance()) }
        bind<OfferViewModelFactory>() with provider {OfferViewModelFactory(instance()) }
        bind<ChatViewModelFactory>() with provider { ChatViewModelFactory(instance()) }
        bind<NotificationViewModelFactory>() with provider { NotificationViewModelFactory(instance()) }
        bind<SellerListViewModelFactory>() with provider { SellerListViewModelFactory(instance()) }
    }

    /**
     * The init block runs when the object is constructed, before onCreate, so mSocket already
     * exists before the first socketEmitter call. A malformed URI is rethrown as a
     * RuntimeException, which stops the application from starting.
     */
    init {
        try {
            val options = IO.Options()
            options.timeout = 50000000

            mSocket = IO.socket("https://admin.store.example:3001", options)
        } catch (e: URISyntaxException) {
            throw RuntimeException(e)
        }

    }

    /**
     * Companion fields are shared by the whole process. appContext stays null until onCreate has
     * run.
     */
    companion object {
        var appContext: Context? = null
        var mSocket: Socket? = null
        // Keeps the "connect" listener from emitting the pending event more than once
        private var isEmitted = false
    }

    /**
     * instance is set in onCreate, but it is a member rather than a companion field, so it can
     * only be read through a reference to this object.
     */
    var instance: MyApplication? = null
    override fun onCreate(){
        super.onCreate()
        Log.e("Application", "Application Started")
        instance = this
        appContext = applicationContext
        FacebookSdk.sdkInitialize(this)
    }



    /**
     * These hold the latest call's event, and checkSocket reads them instead of taking parameters,
     * so socketEmitter must set them first.
     */
    private var emitterName: String? = null
    private var data: Any? = null
    /** The payloads sent while not connected, in order, for the next "connect" to emit. */
    private val pending = ArrayList<Pair<String?, Any?>>()

    /**
     * Clearing isEmitted lets the next "connect" listener flush the queue. For example, two calls
     * made before connecting leave pending as [A, B] with two listeners registered: the first
     * listener to run emits A and then B and clears the list, and the second finds isEmitted set
     * and does nothing.
     */
    fun socketEmitter(emitterName: String?, data: Any?)
    {
        isEmitted=false

        this.data  = data
        this.emitterName = emitterName
       if(mSocket!=null){
           checkSocket()
       }else{
            mSocket = getSockets()
           checkSocket()
       }

    }

    private fun checkSocket(){
        // On a live connection the event goes out directly and pending is left untouched.
        if(mSocket!=null && mSocket!!.connected())
        {
            mSocket!!.emit(emitterName, data)
            Log.e("datas", data.toString())
            Log.e("Emitted>>>", emitterName +data.toString())
            if(mSocket!!.connected())
            {
                Log.e("SocketStatus","CONNECTED")
            }
            else{
                Log.e("SocketStatus","DISCONNECTED")
            }
        }
        else{

            // The payload joins those held for "connect", so a second call before the connection
            // adds to the first instead of replacing it. Each listener added here is removed after
            // it runs once; isEmitted lets only the first one that runs emit them all.
            synchronized(pending) { pending.add(Pair(emitterName, data)) }
            // once removes the listener after its first run, so a later reconnect does not resend
            // the events.
            mSocket!!.once("connect") {
                if(!isEmitted)
                {
                    isEmitted=true
                    // Events are sent in the order they were queued, and the list is emptied under
                    // the same lock that guards additions.
                    synchronized(pending) { pending.forEach { mSocket!!.emit(it.first, it.second) }; pending.clear() }
                    // This logs only the most recently stored event, not every event that was
                    // flushed.
                    Log.e("Emitted1>>>", emitterName +data.toString())
                    if(mSocket!!.connected())
                    {
                        Log.e("SocketStatus","CONNECTED")
                    }
                    else{
                        Log.e("SocketStatus","DISCONNECTED")
                    }

                }
            }
            // connect is called after the listener is registered, so the "connect" event cannot
            // fire before there is a listener to handle it.
            mSocket!!.connect()
        }
    }

    /**
     * A new socket is built only when mSocket is null, using the same URI and options as init;
     * otherwise the existing socket is returned.
     */
    fun getSockets(): Socket? {
        Log.e("SocketStatus","Instantiation")
        if (mSocket == null){
            try {
                val options = IO.Options()
                options.timeout = 50000000
                mSocket = IO.socket("https://admin.store.example:3001", options)
            } catch (e: URISyntaxException) {
                throw RuntimeException(e)
            }

        }
        return mSocket
    }
    /**
     * Unlike getSockets, this never creates a socket, so it can return null.
     */
    fun getSocket() : Socket? = mSocket

    fun getSocketData()
    {


    }
}
