package app.productcollection

object EmptyConsumer : e4.a.c0.d<g.g.d.s> {

    /**
     * The response body is ignored on purpose. A null value is accepted.
     */
    override fun accept(json: g.g.d.s?) {
        // do nothing
    }
}
