package app.resourceids.third;

/**
 * Stand-in for the ad SDK's load error, the answer to every load since no ad is served.
 */
public class m_2 {
}
