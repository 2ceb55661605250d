/*
 * Holds one exam result as a plain record: an integer id plus the exam date, name and the
 * question, answered, right, wrong, not-answered and percentage totals, all as strings, read and
 * written through matching get and set pairs.
 */
package info.bks.menu.gujcet;

public class Contact {

    int _id;
    /**
     * Every total below is kept as text exactly as passed in, so callers must parse these values
     * before doing arithmetic; no constructor or setter checks or converts them.
     */
    String _ExamDate;
    String _ExamName;
    String _TotalQue;
    String _TotalAns;
    String _TotalRight;
    String _TotalWrong;
    String _TotalNA;
    String _TotalPer;

    // Empty constructor
    public Contact() {

    }

    /**
     * Fills every field, including the id, for a record whose id is already known.
     */
    public Contact(int id, String examdate, String examname, String totalque, String totalans, String totalright, String totalwrong, String totalna, String totalper) {
        _id = id;
        _ExamDate = examdate;
        _ExamName = examname;
        _TotalQue = totalque;
        _TotalAns = totalans;
        _TotalRight = totalright;
        _TotalWrong = totalwrong;
        _TotalNA = totalna;
        _TotalPer = totalper;
    }

    /**
     * Sets everything except the id, so _id keeps the int default of 0 until setID assigns one.
     */
    public Contact(String examdate, String examname, String totalque, String totalans, String totalright, String totalwrong, String totalna, String totalper) {
        _ExamDate = examdate;
        _ExamName = examname;
        _TotalQue = totalque;
        _TotalAns = totalans;
        _TotalRight = totalright;
        _TotalWrong = totalwrong;
        _TotalNA = totalna;
        _TotalPer = totalper;
    }


    public int getID() {
        return this._id;
    }

    /**
     * The only way to give an id to an object built by the empty or eight-argument constructor.
     */
    public void setID(int id) {
        this._id = id;
    }

    public String getExamDate() {
        return this._ExamDate;
    }

    public void setExamDate(String examdate) {
        this._ExamDate = examdate;
    }

    public String getExamName() {
        return this._ExamName;
    }

    public void setExamName(String examname) {
        this._ExamName = examname;
    }


    public String getTotalAns() {
        return this._TotalAns;
    }

    public void setTotalAns(String totalans) {
        this._TotalAns = totalans;
    }


    public String getTotalQue() {
        return this._TotalQue;
    }

    public void setTotalQue(String totalque) {
        this._TotalQue = totalque;
    }


    public String getTotalRight() {
        return this._TotalRight;
    }

    public void setTotalRight(String totalright) {
        this._TotalRight = totalright;
    }

    public String getTotalWrong() {
        return this._TotalWrong;
    }

    public void setTotalWrong(String totalwrong) {
        this._TotalWrong = totalwrong;
    }

    public String getTotalNA() {
        return this._TotalNA;
    }

    public void setTotalNA(String totalna) {
        this._TotalNA = totalna;
    }

    /**
     * Returns the percentage string unchanged; it is not computed from the right and total
     * question counts.
     */
    public String getTotalPer() {
        return this._TotalPer;
    }

    public void setTotalPer(String totalper) {
        this._TotalPer = totalper;
    }
}
