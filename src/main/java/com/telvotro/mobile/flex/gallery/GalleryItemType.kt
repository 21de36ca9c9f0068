/*
 * Row kinds in the gallery grid. The span lookup compares against PHOTO's ordinal, so the order of
 * these constants matters.
 */
package com.telvotro.mobile.flex.gallery

enum class GalleryItemType {
    PHOTO,
    LOADING,
    EMPTY
}
