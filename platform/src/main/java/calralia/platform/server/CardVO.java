/*
 * Holds a card's description, vendor, model and data text as plain properties on top of VO, which
 * keeps the id; the no-argument constructor leaves the id as VO's own no-argument constructor sets
 * it.
 */
package calralia.platform.server;

public class CardVO extends VO {
	private String description;
	private String vendor;
	private String model;
	private String data;

	public CardVO() {
	}

	public CardVO(Object id) {
		super(id);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
