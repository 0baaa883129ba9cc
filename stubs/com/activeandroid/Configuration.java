// Stand-in for ActiveAndroid (not served by any registry): the database name, version and model classes to open it with.
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.activeandroid.annotation.Table;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * The database name and version come from the application's manifest meta-data AA_DB_NAME and
 * AA_DB_VERSION, and default to "Application.db" and 1. Without model classes given, they are
 * the ones named by the AA_MODELS meta-data, else the app's own Model classes.
 */
public final class Configuration {

    private final Context context;
    private final String databaseName;
    private final int databaseVersion;
    private final List<Class<? extends Model>> modelClasses;

    private Configuration(Context context, String databaseName, int databaseVersion,
                          List<Class<? extends Model>> modelClasses) {
        this.context = context;
        this.databaseName = databaseName;
        this.databaseVersion = databaseVersion;
        this.modelClasses = Collections.unmodifiableList(modelClasses);
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public int getDatabaseVersion() {
        return databaseVersion;
    }

    Context getContext() {
        return context;
    }

    List<Class<? extends Model>> getModelClasses() {
        return modelClasses;
    }

    public static final class Builder {

        private final Context context;
        private final List<Class<? extends Model>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @SafeVarargs
        public final Builder addModelClasses(Class<? extends Model>... classes) {
            for (Class<? extends Model> type : classes) {
                modelClasses.add(type);
            }
            return this;
        }

        public Configuration create() {
            String name = "Application.db";
            int version = 1;
            String models = null;
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    name = metaData.getString("AA_DB_NAME", name);
                    version = metaData.getInt("AA_DB_VERSION", version);
                    models = metaData.getString("AA_MODELS");
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The defaults stay.
            }
            List<Class<? extends Model>> classes = new ArrayList<>(modelClasses);
            if (classes.isEmpty()) {
                // None given: the AA_MODELS meta-data (class names, comma-separated), else the app's own Model classes
                classes = models != null ? namedModels(models) : appModels();
            }
            return new Configuration(context, name, version, classes);
        }

        private List<Class<? extends Model>> namedModels(String names) {
            List<Class<? extends Model>> found = new ArrayList<>();
            for (String name : names.split(",")) {
                Class<? extends Model> type = modelClass(name.trim());
                if (type != null) {
                    found.add(type);
                }
            }
            return found;
        }

        /**
         * The Model subclasses with a @Table among the classes of the app's package.
         */
        private List<Class<? extends Model>> appModels() {
            List<Class<? extends Model>> found = new ArrayList<>();
            String path = context.getPackageName().replace('.', '/');
            try {
                Enumeration<URL> roots = context.getClassLoader().getResources(path);
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    // Only class directories on the class loader's path are scanned here, such as
                    // those of a JVM test run, and classes inside a jar or an APK are not found.
                    // ActiveAndroid instead reads the app's dex file to find its models.
                    if ("file".equals(root.getProtocol())) {
                        scan(new File(root.toURI()), context.getPackageName(), found);
                    }
                }
            } catch (IOException | URISyntaxException e) {
                // The models found so far are kept.
            }
            return found;
        }

        private void scan(File dir, String packageName, List<Class<? extends Model>> found) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                String fileName = file.getName();
                if (file.isDirectory()) {
                    scan(file, packageName + "." + fileName, found);
                } else if (fileName.endsWith(".class")) {
                    Class<? extends Model> type = modelClass(packageName + "." + fileName.substring(0, fileName.length() - 6));
                    // Only Model subclasses with a @Table annotation are taken here. ActiveAndroid
                    // takes any non-abstract Model subclass and names the table after the class
                    // when @Table is absent.
                    if (type != null && type.isAnnotationPresent(Table.class)) {
                        found.add(type);
                    }
                }
            }
        }

        /**
         * The named class when it is a Model subclass, else null.
         */
        private Class<? extends Model> modelClass(String className) {
            try {
                Class<?> type = Class.forName(className, false, context.getClassLoader());
                return Model.class.isAssignableFrom(type) && type != Model.class ? type.asSubclass(Model.class) : null;
            } catch (ClassNotFoundException | LinkageError e) {
                return null;
            }
        }
    }
}
