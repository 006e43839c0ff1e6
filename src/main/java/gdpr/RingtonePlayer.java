package gdpr;

/** Custom settings for the privacy policy view; the view accepts none yet. */
public class RingtonePlayer {
}
