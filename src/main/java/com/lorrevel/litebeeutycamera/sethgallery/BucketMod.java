package com.lorrevel.litebeeutycamera.sethgallery;

/**
 * One folder (bucket) of the device's media store.
 */
public class BucketMod {
    private final String id;
    private final String name;

    public BucketMod(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
