package com.jalvator.util;

import com.squareup.picasso.Picasso;

public final class PicassoHelper
{
    public static Picasso picassoInstance = null;

    /**
     * Shut down the stored {@link Picasso} instance and clear the reference to it.
     */
    public static void shutdownPicasso()
    {
        if (picassoInstance != null)
        {
            picassoInstance.shutdown();
            // Clearing the field means a second call does nothing instead of shutting down again.
            picassoInstance = null;
        }
    }
}
