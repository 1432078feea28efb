// Stand-in for com.jama.carouselview.enums.OffsetType (CarouselView), a library no registry here serves.
// Only the value the app uses: START, pages aligned to the carousel's start edge.
package com.jama.carouselview.enums;

public enum OffsetType {
    START
}
