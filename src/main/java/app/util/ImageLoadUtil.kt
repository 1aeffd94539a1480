package app.util

class ImageLoadUtil private constructor() {
    companion object {
        /**
         * Lazily created singleton; the synchronized getter stops two threads creating separate
         * instances.
         */
        var instance: ImageLoadUtil? = null
            @Synchronized get() {
                if (field == null) {
                    field = ImageLoadUtil()
                }
                return field as ImageLoadUtil
            }
    }
}
