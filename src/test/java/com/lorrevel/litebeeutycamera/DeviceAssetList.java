package com.lorrevel.litebeeutycamera;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Robolectric lists an assets folder with the files of its subfolders ("circles/red.png"), where a
 * device lists the subfolder's name ("circles") once. This shadow, named in
 * robolectric.properties, lists as a device does, so that the sticker categories are folders.
 */
@Implements(AssetManager.class)
public class DeviceAssetList extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        if (names == null) {
            return null;
        }
        LinkedHashSet<String> children = new LinkedHashSet<>();
        for (String name : names) {
            children.add(name.split("/")[0]);
        }
        return children.toArray(new String[0]);
    }
}
