package app.tips;

/** The soccer page: the latest tips, listed as LatestMatchesFragment lists its own. */
public class TipsCache extends LatestMatchesFragment {
}
