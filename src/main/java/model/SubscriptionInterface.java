package model;

/**
 * Told the result of a PIN subscription attempt: true once the subscription is confirmed.
 */
public interface SubscriptionInterface {
    void subscribeCallback(boolean isSubscribed);
}
