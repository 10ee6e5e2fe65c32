/*
 * Defines the plain event objects that the picker's screens and MainActivity exchange through the
 * default EventBus. Each one carries its payload in a public final field that the constructor sets
 * once. The three picture events share ImageEvent, so each holds one ImageEntry. The toolbar
 * events carry nothing, and their type is their only meaning.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.AlbumEntry;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.ImageEntry;

/**
 * The events that the photo picker's parts post to each other on the default EventBus.
 */
public final class Events {

    private Events() {
    }

    /**
     * Posted sticky by MainActivity before its views exist, so later fragments can fetch the
     * options with getStickyEvent.
     */
    public static class OnPublishPickOptionsEvent {
        public final PhotoPicker options;

        public OnPublishPickOptionsEvent(PhotoPicker options) {
            this.options = options;
        }
    }

    public static class OnClickAlbumEvent {
        public final AlbumEntry albumEntry;

        public OnClickAlbumEvent(AlbumEntry albumEntry) {
            this.albumEntry = albumEntry;
        }
    }

    /** An event about one picture. */
    public static class ImageEvent {
        public final ImageEntry imageEntry;

        /**
         * Package-private, so code outside this package can make only the named subclasses.
         */
        ImageEvent(ImageEntry imageEntry) {
            this.imageEntry = imageEntry;
        }
    }

    public static class OnPickImageEvent extends ImageEvent {
        public OnPickImageEvent(ImageEntry imageEntry) {
            super(imageEntry);
        }
    }

    public static class OnUnpickImageEvent extends ImageEvent {
        public OnUnpickImageEvent(ImageEntry imageEntry) {
            super(imageEntry);
        }
    }

    public static class OnChangingDisplayedImageEvent extends ImageEvent {
        public OnChangingDisplayedImageEvent(ImageEntry imageEntry) {
            super(imageEntry);
        }
    }

    public static class OnHidingToolbarEvent {
    }

    public static class OnShowingToolbarEvent {
    }
}
