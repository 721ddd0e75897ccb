/*
 * Finds a resource ID by reflection over the app package's R class and reads text through it.
 * getIdByName returns 0 when the R class, the nested class or the field is missing, and getString
 * turns any failure into "".
 */
package com.jalnonex.util;

import android.content.Context;

public class Resource {
    public static int getIdByName(Context context, String className, String name) {
        String packageName = context.getPackageName();
        Class r = null;
        int id = 0;

        try {
            for (Class nestedClass : Class.forName(packageName + ".R").getClasses()) {
                // Nested class names take the form package.R$string, so the part after $ is
                // matched against className.
                if (nestedClass.getName().split("\\$")[1].equals(className)) {
                    r = nestedClass;
                    break;
                }
            }

            if (r != null) {
                id = r.getField(name).getInt(r);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return id;
    }

    public static String getString(Context context, String name) {
        int id = getIdByName(context, "string", name);

        try {
            // An id of 0 from a failed lookup makes getString throw, which ends in the empty
            // result below.
            return context.getString(id);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
