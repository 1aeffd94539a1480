package app.collage.creator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.media.ThumbnailUtils
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.lifecycle.MutableLiveData
import app.catalog.data.ProfileRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.device.image.DeviceImage
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.collagecreator.Collage
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.disposables.CompositeDisposable

class CollageImagesViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    private val collageCreatorRepository: ProfileRemoteSource
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {
    private lateinit var constituentImages: List<DeviceImage>
    val blurredBitmapLive: MutableLiveData<Bitmap> = MutableLiveData()
    val selectedImagesLive: MutableLiveData<Resource<List<String>>> = MutableLiveData()
    val backgroundBitmapLive: MutableLiveData<Bitmap> = MutableLiveData()
    val collageLive: MutableLiveData<Resource<Collage>> = MutableLiveData()
    var firstPath = ""
    var secondPath = ""
    var thirdPath = ""
    override fun initialize() {

    }

    /** The collages' side of the backend (upload, list, delete). */
    val collageRepository: ProfileRemoteSource
        get() = collageCreatorRepository

    /** The device images the collage is made of, as handed to cropImages. */
    fun getConstituentImages(): List<DeviceImage> = constituentImages

    /** Loads the background images a collage can be laid on (their urls) into selectedImagesLive. */
    fun getCollageBackgrounds() {
        compositeDisposable.add(
            collageCreatorRepository.networkService.getCollageBackgrounds()
                .subscribeOn(schedulerProvider.io())
                .doOnSubscribe(LoadingConsumer(this))
                .subscribe(ImageListConsumer(this), ErrorStateConsumer(this))
        )
    }

    /**
     * Lays the chosen images out on the 720x900 collage (CollageBitmapTask); the result shows as
     * the collage over the background.
     */
    fun cropImages(context: Context, images: List<DeviceImage>) {
        constituentImages = images
        val layout = CollageListMapper(this, context)
        compositeDisposable.add(
            Single.fromCallable(BitmapLoader(this, context))
                .flatMap { bitmaps -> @Suppress("UNCHECKED_CAST") (layout.apply(bitmaps) as Single<Bitmap>) }
                .subscribeOn(schedulerProvider.io())
                .subscribe(PreviewBitmapConsumer(this), CollageBitmapErrorConsumer(this))
        )
    }

    /** Puts the laid-out images on the chosen background (FinalCollageTask): the collage to save. */
    fun getFinalBitmap(background: Bitmap) {
        compositeDisposable.add(
            Single.fromCallable(FinalCollageTask(this, background))
                .subscribeOn(schedulerProvider.io())
                .subscribe(FinalBitmapConsumer(this), CollageBitmapErrorConsumer(this))
        )
    }

    /**
     * Writes the optional details on the collage, uploads it with the names of its images, then
     * copies those images into directory (named by the collage id) and has the gallery scan them.
     */
    fun saveCollage(context: Context, directory: String) {
        compositeDisposable.add(
            Single.fromCallable(CollageImageRenderer(this, context))
                .flatMap(CollageUploadMapper(this))
                .doOnSubscribe { collageLive.postValue(Resource.loading()) }
                .doOnSuccess(CollageSuccessConsumer(this))
                .flatMap(CollageSaveMapper(this, directory))
                .subscribeOn(schedulerProvider.io())
                .subscribe(ImagePathsConsumer(context), Consumer {
                    collageLive.postValue(Resource.error(null))
                    handleError(it)
                })
        )
    }

    /**
     * Returns a width x height bitmap: a square source is just scaled, while any other shape is
     * fitted inside a blurred, centre-cropped copy of itself.
     */
    fun createBlurredBackground(context: Context, bitmap: Bitmap, width : Int, height: Int) : Bitmap {
        val finalBitmap : Bitmap

        if(bitmap.width != bitmap.height){
            // The shorter edge gives the largest centred square; e.g. a 1200x800 image is cropped
            // to 800x800 before scaling.
            val edgeSize = Math.min(bitmap.width, bitmap.height)

            var unScaledBitmap = ThumbnailUtils.extractThumbnail(bitmap, edgeSize, edgeSize)

            unScaledBitmap = Bitmap.createScaledBitmap(unScaledBitmap, width, height, true)


            // A second bitmap of the same size receives the blur output, so the input allocation
            // stays unchanged.
            val blurredBitmap = Bitmap.createBitmap(unScaledBitmap)

            val renderScript = RenderScript.create(context)
            val intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

            val tmpIn = Allocation.createFromBitmap(renderScript, unScaledBitmap)
            val tmpOut = Allocation.createFromBitmap(renderScript, blurredBitmap)

            // 20 is a blur radius in pixels, and 25 is the most ScriptIntrinsicBlur accepts.
            intrinsicBlur.setRadius(20f)
            intrinsicBlur.setInput(tmpIn)
            intrinsicBlur.forEach(tmpOut)
            tmpOut.copyTo(blurredBitmap)

            val matrix = Matrix()
            // CENTER keeps the aspect ratio; e.g. 1200x800 into 600x600 scales by 0.5 to 600x400.
            matrix.setRectToRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)

            val finalScaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

            val maxDimen = Math.max(finalScaledBitmap.width, finalScaledBitmap.height)

            // Drawing happens on a copy of the blurred bitmap; the fallback square is used only if
            // that copy is null.
            val outputBitmap =  Bitmap.createBitmap(blurredBitmap)?: Bitmap.createBitmap(maxDimen, maxDimen, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(outputBitmap)
            // Offsets centre the image inside the width x height background; e.g. a 600x400 image
            // on a 600x600 background gets (0, 100).
            canvas.drawBitmap(finalScaledBitmap, (width - finalScaledBitmap.width)/2f, (height - finalScaledBitmap.height)/2f, null)

            finalBitmap =  outputBitmap
        }else{
            finalBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        }

        return finalBitmap
    }
}
