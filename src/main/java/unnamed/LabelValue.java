/*
 * Mutable holder of a label, a value, a hint and an integer code; label and value have getters,
 * while code and hint can only be set. The strings start empty rather than null.
 */
package unnamed;

public class LabelValue
{
    public void setCode(int code)
    {
        this.code = code;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    private int code;
    private String label = "";
    private String value = "";
    private String hint = "";
}
