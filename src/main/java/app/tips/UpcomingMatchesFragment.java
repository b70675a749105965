package app.tips;

/** The soccer page: the upcoming tips (the latest_matches reply), listed as LatestMatchesFragment lists its own. */
public class UpcomingMatchesFragment extends LatestMatchesFragment {
}
