// Stand-in for the maker's base Application class: a plain Application.
package app.base;

import android.app.Application;

public class BaseApplication extends Application {
}
