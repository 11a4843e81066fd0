package model;

/**
 * 用户评价: one product review; the scores are float strings.
 */
public class Evaluate {
	private String time, content, logisticsok, qualityint;

	public String getTime() { return time; }
	public String getContent() { return content; }
	public String getLogisticsok() { return logisticsok; }
	public String getQualityint() { return qualityint; }

	@Override
	public String toString() {
		return time + " " + content + " " + logisticsok + "/" + qualityint;
	}
}
