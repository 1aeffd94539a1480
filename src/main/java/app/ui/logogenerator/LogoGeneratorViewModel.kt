/*
 * Drives the logo generator screens: searching and picking logos, drawing them into bitmaps,
 * saving them as PNG files, uploading the chosen logo and storing the impose-logo flag. Most
 * methods build an RxJava Single or Completable, run it on the io scheduler, register it in
 * compositeDisposable and publish Resource states on one LiveData per task. State passes between
 * calls through storeLogo and selectedLogoImage, which later calls read for the URL, name, color
 * and font. It also passes through LogoRepository's selectedLogoId and searchKey, which shape the
 * next request. Bitmaps come from Glide futures that are submitted on the calling thread and
 * awaited on an io thread.
 */
package app.ui.logogenerator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.logo.render.LogoCardRenderer
import app.util.FileTypefaceCache
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import app.ui.decor.SelectableItem
import g.a.a.h.scheduler.SchedulerProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixneto.AbBusinessNameBodyModel
import com.ixneto.logoGenerator.LogoImage
import com.ixneto.logoGenerator.StoreLogo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.File

class LogoGeneratorViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val fontProvider: FileTypefaceCache,
    val userRepository: StorePreferencesRepository,
    val logoGeneratorRepository: LogoRepository
) : BaseViewModel(
    schedulerProvider = schedulerProvider,
    compositeDisposable = compositeDisposable,
    networkHelper = networkHelper
) {
    /**
     * Set from outside. Its logoUrl, logoName, logoColor and logoId feed the preview, save, card
     * and search calls; addLogoOnImage returns early while it is null, and searchLogos then sends
     * a null logo id.
     */
    var storeLogo: StoreLogo? = null
    /**
     * The logo the user picked. fetchLogosForSelectedImage needs it (its !! throws on the calling
     * thread), while fetchLogosForSelectedFont and storeLogoOnServerAndExport just return when it
     * is null.
     */
    var selectedLogoImage: LogoImage? = null
    var imposeLogoOnImages = false
    val searchLogosLiveData = MutableLiveData<Resource<List<SelectableItem<LogoImage>>>>()
    val selectedLogosLiveData = MutableLiveData<Resource<List<SelectableItem<LogoImage>>>>()
    val storeLogoLiveData = MutableLiveData<Resource<StoreLogo>>()
    val previewBitmapLiveData = MutableLiveData<Resource<Bitmap>>()
    val businessCardLiveData = MutableLiveData<Resource<Bitmap>>()
    val saveFileLiveData = MutableLiveData<Resource<File>>()
    val flagLiveData = MutableLiveData<Resource<Boolean>>()
    val imposeLogoLiveData = MutableLiveData<Boolean>()
    /**
     * Read once from getStoreName() when the view model is built, so a later rename does not reach
     * it.
     */
    var userPhone = userRepository.getStoreName()

    override fun initialize() {
    }

    fun resetSelectedLogoId() {
        // Restores the repository's initial -1. fetchLogoImages sends selectedLogoId with every
        // page request, so this changes what the next search asks for.
        logoGeneratorRepository.selectedLogoId = -1
    }

    fun loadPreviewBitmap(context: Context) {
        // The Glide request is built and submitted on the calling thread as soon as this runs.
        // Single.fromFuture then blocks on the future, which is why subscribeOn(io) must stay:
        // without it the wait would happen on the main thread. DiskCacheStrategy.NONE keeps this
        // load out of Glide's disk cache.
        compositeDisposable.add(
            Single.fromFuture(
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(storeLogo?.logoUrl)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit()
            ).subscribeOn(schedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    previewBitmapLiveData.postValue(
                        Resource.success(it)
                    )
                }, {
                    handleError(it)
                    previewBitmapLiveData.postValue(Resource.error(null))
                })
        )
    }

    fun fetchLogosForSelectedImage() {
        compositeDisposable.add(
            logoGeneratorRepository.fetchLogosForSelectedImage(selectedLogoImage!!)
                .map {
                    // Every item starts unselected and keeps the server's order; for example,
                    // three logos become three SelectableItem entries with isSelected false.
                    it.map { i ->
                        SelectableItem(i, isSelected = false)
                    }.toCollection(ArrayList())
                }
                .subscribeOn(schedulerProvider.io())
                .doOnSubscribe {
                    // Placed after subscribeOn, so it fires on the subscribing thread at subscribe
                    // time, and loading is posted before the io work starts.
                    selectedLogosLiveData.postValue(Resource.loading())
                }
                .subscribe({
                    selectedLogosLiveData.postValue(
                        Resource.success(it)
                    )
                }, {
                    handleError(it)
                    selectedLogosLiveData.postValue(Resource.error(null))
                })
        )
    }
    /**
     * The repository puts its current selectedLogoId into the request and passes searchKey only to
     * the font mapping; a null storeLogo sends a null logo id.
     */
    fun searchLogos(searchKey: String, page: Int) {
        compositeDisposable.add(
            logoGeneratorRepository.fetchLogoImages(storeLogo?.logoId, page, searchKey)
                .map { logo ->
                    logo.map { image ->
                        SelectableItem(image, isSelected = false)
                    }.toCollection(ArrayList())
                }
                .subscribeOn(schedulerProvider.io())
                .doOnSubscribe {
                    searchLogosLiveData.postValue(Resource.loading())
                }
                .subscribe({
                    searchLogosLiveData.postValue(
                        Resource.success(it)
                    )
                }, {
                    handleError(it)
                    searchLogosLiveData.postValue(Resource.error(null))
                })
        )
    }


    /**
     * The URL is written first and the flag second, in one chain. If the URL step throws, the flag
     * is not written and the only result is a log line.
     */
    fun saveImposeLogoFlag(flagValue: Boolean) {
        compositeDisposable.add(
            Completable.fromCallable {
                // With flagValue true but no storeLogo or URL, nothing is written here and the
                // flag is still saved. With false, any URL stored earlier stays.
                if (flagValue) {
                    storeLogo?.logoUrl?.let {
                        logoGeneratorRepository.sharedPreference.putString2(
                            "LOGO_IMAGE_URL",
                            it
                        )
                    }
                }
            }
                .andThen(
                    Completable.fromAction {
                        // This is the key that ImposeLogoFlagCallable reads back. Core-ktx edit{}
                        // applies the change rather than committing it unless told otherwise.
                        logoGeneratorRepository.sharedPreference.preferences
                            .edit {
                                putBoolean("IMPOSE_LOGO_ON_IMAGES", flagValue)
                            }
                    }
                )
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    // Posted only after both writes ran; on failure imposeLogoLiveData keeps its
                    // previous value.
                    imposeLogoLiveData.postValue(flagValue)
                }) {
                    Log.e("LogoGenerator", "unable save flag status", it)
                }
        )


    }

    /**
     * Downloads the store logo, draws it into a business card and hands the card to
     * saveBitmapToFile as a PNG named business_card. Results share saveFileLiveData with saveLogo,
     * so an observer cannot tell the two apart.
     */
    fun saveBusinessCard(context: Context) {
        compositeDisposable.add(
            Single.fromFuture(
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(storeLogo?.logoUrl)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit()
            )
                .flatMap {
                    // storeLogo!! and Color.parseColor run inside flatMap, so a missing logo or an
                    // unparseable color reaches the error callback as an error Resource. The phone
                    // text is the fixed prefix, a space, then the stored phone.
                    LogoCardRenderer(
                        context,
                        it,
                        storeLogo!!.logoName,
                        StringBuilder()
                            .append("+91 ")
                            .append(userRepository.getStorePhone())
                            .toString(),
                        Color.parseColor(storeLogo!!.logoColor)
                    )
                }
                .flatMap {
                    logoGeneratorRepository.saveBitmapToFile("business_card", it)
                }
                .doOnSubscribe {
                    saveFileLiveData.postValue(Resource.loading())
                }
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    saveFileLiveData.postValue(
                        Resource.success(it)
                    )
                }, {
                    // Errors here skip handleError, so the error Resource is the only report.
                    saveFileLiveData.postValue(Resource.error(null))
                })
        )

    }

    /**
     * Uses the same download as saveBusinessCard, but saves the bitmap unchanged under the name
     * logo.
     */
    fun saveLogo(context: Context) {
        compositeDisposable.add(
            Single.fromFuture(
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(storeLogo?.logoUrl)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit()
            )
                .flatMap {
                    logoGeneratorRepository.saveBitmapToFile("logo", it)
                }
                .doOnSubscribe {
                    saveFileLiveData.postValue(Resource.loading())
                }
                .subscribeOn(schedulerProvider.io())
                .subscribe({
                    saveFileLiveData.postValue(
                        Resource.success(it)
                    )
                }, {
                    saveFileLiveData.postValue(Resource.error(null))
                })
        )

    }

    /**
     * The "font" twin of fetchLogosForSelectedImage: the selected logo drawn in each of the other
     * stored fonts, into selectedLogosLiveData, none of them selected.
     */
    fun fetchLogosForSelectedFont() {
        val image = selectedLogoImage ?: return
        // getOtherLogoFonts receives the selected image's fontId. Each font it returns yields one
        // rebuilt LogoImage, and toList keeps their order, so two other fonts give a list of two
        // unselected items.
        compositeDisposable.add(
            logoGeneratorRepository.fontDao.getOtherLogoFonts(image.fontId)
                .flattenAsObservable { it }
                .map(LogoImageBuilder(image))
                .map { SelectableItem(it, isSelected = false) }
                .toList()
                .subscribeOn(schedulerProvider.io())
                .doOnSubscribe(SelectedLogosLoadingConsumer(this))
                .subscribe(ListResultConsumer(this), ErrorStateConsumer(this))
        )
    }

    /** Forgets the selected logo and the search key, so the next list starts from its first page. */
    fun resetLogoRepository() {
        logoGeneratorRepository.selectedLogoId = -1
        logoGeneratorRepository.searchKey = null
    }

    /**
     * Draws the selected logo into a bitmap, uploads it as the store's logo and keeps the stored
     * logo it returns (storeLogo, storeLogoLiveData; its URL is cached for later screens).
     */
    fun storeLogoOnServerAndExport(context: Context) {
        // Loads image.image, the picked image itself, not storeLogo's URL as the save methods do.
        val image = selectedLogoImage ?: return
        compositeDisposable.add(
            Single.fromFuture(
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(image.image)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit()
            )
                .flatMap(LogoSaveMapper(image, this, context))
                .subscribeOn(schedulerProvider.io())
                .doOnSubscribe(UploadStartConsumer(this, context))
                .subscribe(StoreLogoConsumer(this, context), UploadErrorConsumer(this, context))
        )
    }

    /** Saves the business name on the server, then locally; flagLiveData reports the outcome. */
    fun updateStoreName(name: String) {
        // A missing store id is sent as 0. The doOnSubscribe handler runs at subscribe time on the
        // calling thread, before the request is made.
        compositeDisposable.add(
            logoGeneratorRepository.networkService
                .updateStoreName(userRepository.getStoreId() ?: 0L, AbBusinessNameBodyModel(name))
                .subscribeOn(schedulerProvider.io())
                .doOnSubscribe(StoreNameSuccessHandler(this))
                .subscribe(LogoNameUpdateHandler(this, name), StoreNameErrorHandler(this))
        )
    }

    /**
     * Downloads the logo fonts not stored yet into the app's fonts folder, then searches logos for
     * the name (a failed download is only logged, and no search runs).
     */
    fun getFontDirectories(context: Context, name: String?) {
        // getAllLogoFontIds feeds FontDirectoryMapper, which receives the repository and the
        // absolute path of filesDir/fonts; a null name is passed on as an empty string.
        compositeDisposable.add(
            logoGeneratorRepository.fontDao.getAllLogoFontIds()
                .flatMapCompletable(
                    FontDirectoryMapper(logoGeneratorRepository, File(context.filesDir, "fonts").absolutePath)
                )
                .subscribeOn(schedulerProvider.io())
                .subscribe(LogoLoadSuccessHandler(this, name ?: ""), LogoLoadErrorHandler)
        )
    }

    /** Builds the business card around a freshly drawn logo, into businessCardLiveData. */
    fun addLogoOnImage(context: Context, logo: Bitmap) {
        // Returns without posting anything when no storeLogo is set.
        val card = storeLogo ?: return
        // Unlike saveBusinessCard, the renderer and Color.parseColor are created on the calling
        // thread as this method runs. An unparseable logoColor therefore throws here rather than
        // reaching BusinessCardErrorHandler.
        compositeDisposable.add(
            LogoCardRenderer(
                context,
                logo,
                card.logoName,
                StringBuilder().append("+91 ").append(userRepository.getStorePhone()).toString(),
                Color.parseColor(card.logoColor)
            )
                .subscribeOn(schedulerProvider.io())
                .doOnSubscribe(LoadingStartConsumer<Bitmap>(this))
                .subscribe(LogoBitmapConsumer(this), BusinessCardErrorHandler(this))
        )
    }
}
