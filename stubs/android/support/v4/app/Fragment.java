/*
 * Stand-in: the support library's Fragment, which no registry here serves. Facebook's SDK 5.x names it in the
 * constructors of its dialogs (ShareDialog(Fragment)); the compilers must see the type to pick the Activity
 * constructor the app calls. The app itself uses AndroidX fragments; nothing creates this one.
 */
package android.support.v4.app;

public class Fragment {
}
