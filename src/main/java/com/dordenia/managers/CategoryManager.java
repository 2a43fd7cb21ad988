/*
 * Loads category names and their data filenames from the internal asset data/category into two
 * parallel static lists. Index i of getCategories therefore matches index i of getFilenames.
 */
package com.dordenia.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class CategoryManager {

    private static ArrayList<String> categories = new ArrayList<String>();
    private static ArrayList<String> filenames = new ArrayList<String>();

    public static void load() {
        // Loading runs only while the list is empty, so repeat calls do nothing; if the file gave
        // no valid lines, every call reads it again.
        if(!categories.isEmpty())
            return;

        FileHandle file = Gdx.files.internal("data/category");
        try {
            InputStream inputStream = file.read();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            while((line = reader.readLine()) != null) {
                if(line.length()>0){
                    String[] separated = line.split(",");
                    // Only lines with exactly one comma are kept: "Animals, animals.txt" gives "
                    // Animals" and "animals.txt", while a line with two commas is skipped.
                    if(separated.length == 2){
                        // After trimming, each name gets a leading space, which is part of the
                        // stored string.
                        categories.add(" "+separated[0].trim());
                        filenames.add(separated[1].trim());
                    }
                }
            }
            reader.close();
        }catch(IOException ex) {
        }
    }

    public static Object[] getCategories(){
        return categories.toArray();
    }
    
    public static String[] getStringCategories(){
        // Copies the list's Object[] into a typed String[] of the same length.
        return Arrays.copyOf(categories.toArray(), categories.toArray().length, String[].class);
    }

    public static Object[] getFilenames(){
        return filenames.toArray();
    }

}
