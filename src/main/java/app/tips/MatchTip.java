/*
 * Plain holder for one tip's teams, odds, tip text, result, match time in milliseconds and VIP
 * flag.
 */
package app.tips;

/** One tip as MainActivity.parseTips reads it from the server. */
public class MatchTip {
    public String teamA, teamB, wlStatus, correctTip;
    public double homeOdds, drawOdds, awayOdds, otherOdds;
    public long matchTime;
    public int vipStatus;
}
