/*
 * Loads the list of asset images that MyBridgeWebView answers locally, which is empty until
 * readAssetsTxt runs. readAssetsTxt trims the lines of assets/imgList.txt, drops blank ones and
 * then swaps in the new list.
 */
package com.ralvenor.tzlibrary.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The images shipped in assets, listed one a line (paths under assets) in assets/imgList.txt.
 */
public class ImgValues {
    public static List<String> imgList = new ArrayList<>();

    public static void readAssetsTxt(Context context) {
        List<String> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("imgList.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    list.add(line.trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The list is replaced in one assignment. After a read error it holds the lines read so
        // far, and it is empty if the file would not open.
        imgList = list;
    }
}
