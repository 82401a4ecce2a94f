// Stand-in for the BidMachine SDK's auction result: the price and creative that won a request.
package io.bidmachine.models;

public final class AuctionResult {
    private final double price;
    private final String creativeId;

    public AuctionResult(double price, String creativeId) {
        this.price = price;
        this.creativeId = creativeId;
    }

    public double getPrice() {
        return price;
    }

    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public String toString() {
        return "AuctionResult(price=" + price + ", creativeId=" + creativeId + ")";
    }
}
