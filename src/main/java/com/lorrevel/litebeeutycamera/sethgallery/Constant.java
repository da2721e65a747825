package com.lorrevel.litebeeutycamera.sethgallery;

import java.util.ArrayList;

public class Constant {
    // Paths of the images picked in the gallery screen, in the order they were picked.
    public static ArrayList<String> allselectedImage = new ArrayList<>();
}
