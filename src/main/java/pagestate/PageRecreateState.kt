package pagestate

import search.anim.SearchAnimManager

/** Whether the second (search) page is being recreated, kept by SearchAnimManager. */
class PageRecreateState private constructor() {
    val secondPageReCreate: Boolean
        get() = SearchAnimManager.getInstance().secondPageReCreate

    fun clearSecondPageReCreate() {
        SearchAnimManager.getInstance().setSecondPageReCreate(false)
    }

    companion object {
        private val instance = PageRecreateState()

        @JvmStatic
        fun getInstance(): PageRecreateState = instance
    }
}
