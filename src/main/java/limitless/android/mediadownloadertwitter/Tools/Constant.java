package limitless.android.mediadownloadertwitter.Tools;

public class Constant {
    // Each index has a style in Utils.getTheme.
    public static final String[] themes = {"Blue", "Red", "Green", "Dark"};
}
