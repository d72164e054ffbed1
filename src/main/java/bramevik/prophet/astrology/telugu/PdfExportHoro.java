/*
 * Builds an A5 PDF horoscope report for one person, time and place, and saves it in a "PDF" folder
 * under the app's private files directory, named after the person. The constructor turns the
 * date-time text and a comma-separated place string into a Calendar, latitude, longitude and time
 * zone. SaveDocument then builds the Planets calculator from those values and stores it in Plnt,
 * which every table and chart helper reads, so those helpers only work once SaveDocument has set
 * it. Each section is switched on by a flag in the options object and added in a fixed order:
 * cover, face table, main charts, other charts, bhava charts, data tables, then prediction text.
 */
package bramevik.prophet.astrology.telugu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import com.lowagie.text.Anchor;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class PdfExportHoro {

    /**
     * Stays null until SaveDocument creates it, and GetSvarga and GetPdfTabelFace dereference it,
     * so they must not run before that.
     */
    private Planets Plnt = null;
    /**
     * Final and set once in the constructor from fields 1, 2 and 3 of the place string, then
     * passed to Planets and to the Sun and Moon calculations.
     */
    private final double Lat, Lon, TimZone;
    /**
     * Replaced in the constructor by the parsed time, so the current time set here is never used
     * for a report.
     */
    Calendar clTime = Calendar.getInstance();
    structure.HoroReportOptions HoroOPtions;
    String Place;

    /**
     * PlaceIn must hold at least four comma-separated fields, or the split array indexing throws
     * ArrayIndexOutOfBoundsException. Field 0 is not parsed here, but the whole string is kept in
     * Place for GetAstroDayTable.
     */
    public PdfExportHoro(structure.HoroReportOptions HoroOPtionsIn, String DtTime, String PlaceIn) {
        new structure.HoroReportOptions();
        this.HoroOPtions = HoroOPtionsIn;
        clTime = General.ExtractTime(DtTime);
        this.Place = PlaceIn;
        String[] PlcDat = Place.split(",");
        Lat = General.LatLonToDouble(PlcDat[1]);
        Lon = General.LatLonToDouble(PlcDat[2]);
        TimZone = General.TimeZoneToDouble(PlcDat[3]);

    }

    /**
     * Borderless cells keep the face table looking like a plain two-column list of labels and
     * values.
     */
    private PdfPCell CreateNewCell(String TxtStr, Font Fnt) {
        PdfPCell cel;
        cel = new PdfPCell(new Phrase(TxtStr, Fnt));
        cel.setBorder(PdfPCell.NO_BORDER);
        return cel;
    }

    /**
     * Reads the raw font resource into a byte array and builds a BaseFont from it with Identity-H
     * encoding and embedding, so the glyphs are stored in the PDF itself. If reading or font
     * creation fails, the stack trace is printed and null is returned. The finally block closes
     * the stream on both paths.
     */
    private BaseFont GetPdfFontFromRaw(Context CnText) {
        InputStream ins = CnText.getResources().openRawResource(R.raw.prophet);
        BaseFont bfTel = null;
        try {
            byte[] fontByte;
            fontByte = new byte[ins.available()];
            ins.read(fontByte);
            bfTel = BaseFont.createFont("prophet.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, false, fontByte, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } finally {
            try { ins.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        return bfTel;
    }

    /**
     * The table has two columns, so cells pair up as label and value: first the name row, then
     * every row of the day table, then the panchanga rows. In the day table, rows 2 and 3 put
     * their label in the small Times font and all other labels use Fnt. Values in rows 0 to 8 use
     * Times and later ones use Fnt. For example, row 5 gets an Fnt label and a Times value, and
     * row 10 gets Fnt for both. Each row must have at least two entries.
     */
    private PdfPTable GetPdfTabelFace(Font Fnt) {
        Font SmallFont = new Font(Font.TIMES_ROMAN, 10);
        String[][] DayTable;
        PdfPTable PdfFaceTableTemp = new PdfPTable(2);
        PdfPCell TmpCell1;
        PdfFaceTableTemp.addCell(CreateNewCell("}msLRiV ", Fnt));
        PdfFaceTableTemp.addCell(CreateNewCell(HoroOPtions.Name, SmallFont));

        // Passes the whole place string rather than the parsed coordinates.
        DayTable = Plnt.GetAstroDayTable(clTime.getTime(), Place, true);
        for (int row = 0; row < DayTable.length; row++) {
            if (row != 2 && row != 3) {
                TmpCell1 = CreateNewCell(DayTable[row][0], Fnt);
            } else {
                TmpCell1 = CreateNewCell(DayTable[row][0], SmallFont);
            }
            PdfFaceTableTemp.addCell(TmpCell1);
            if (row < 9)
                PdfFaceTableTemp.addCell(CreateNewCell(DayTable[row][1], SmallFont));
            else
                PdfFaceTableTemp.addCell(CreateNewCell(DayTable[row][1], Fnt));


        }

        // The panchanga is computed from the Sun and the first element returned by MoonRahuKethu
        // at the same time and time zone. These are static calls, so this part does not read Plnt.
        DayTable = Planets.GetPanchanga(Planets.Sun(clTime, TimZone), Planets.MoonRahuKethu(clTime, TimZone)[0], clTime, true);
        for (int row = 0; row < DayTable.length; row++) {
            TmpCell1 = CreateNewCell(DayTable[row][0], Fnt);
            PdfFaceTableTemp.addCell(TmpCell1);
            TmpCell1 = CreateNewCell(DayTable[row][1], Fnt);
            PdfFaceTableTemp.addCell(TmpCell1);
        }
        return PdfFaceTableTemp;
    }

    /**
     * Copies column CvNo of Plnt.SVargas, rows 0 through 10, into a new 11-element array for the
     * chart drawer. SVargas needs at least 11 rows, and CvNo must be a valid column index.
     */
    private int[] GetSvarga(int CvNo) {
        int[] TmpVargas = new int[11];

        for (int row = 0; row < 11; row++)
            TmpVargas[row] = Plnt.SVargas[row][CvNo];
        return TmpVargas;
    }

    /**
     * The column count comes from the first row, so every row must have the same length, and an
     * empty array throws. The title cell spans every column, and cells are added row by row, so
     * each DemJ cells form one table row. Because the title is the table's first row, a Header of
     * 2 repeats the title and STable[0] on each new page. For example, a 5×3 array gives 3 columns
     * and 6 rows, and rows 1 and 2 repeat.
     */
    private PdfPTable StringArrayToPdfTable(String[][] STable, String Title, int Header, Font Fnt) {
        int DemI = STable.length;
        int DemJ = STable[0].length;
        PdfPTable result = new PdfPTable(DemJ);
        PdfPCell TopCell = new PdfPCell(new Phrase(Title, Fnt));
        TopCell.setColspan(DemJ);
        result.addCell(TopCell);

        for (int row = 0; row < DemI; row++)
            for (int col = 0; col < DemJ; col++)
                result.addCell(new Phrase(STable[row][col], Fnt));
        result.setHeaderRows(Header);

        return result;
    }

    /**
     * TmpFont is only used for the credit lines, and its size is changed in place there. Fn is an
     * Android Typeface used to draw chart bitmaps, while the PDF text uses the fonts built from
     * bf. BmpSign is passed with SignSize to every chart drawing.
     */
    public void SaveDocument(Context CnText, int SignSize, float TextSize) throws DocumentException, IOException {
        final Font TmpFont = new Font(Font.TIMES_ROMAN, TextSize);
        final BaseFont bf = GetPdfFontFromRaw(CnText);
        final Font FontFromRaw = new Font(bf, TextSize);
        final Typeface Fn = Typeface.createFromAsset(CnText.getAssets(), "fonts/PROPHTLG.TTF");
        final Bitmap BmpSign = BitmapFactory.decodeResource(CnText.getResources(), R.drawable.star_small);

        // Must come before any section below, since the charts and tables all read Plnt.
        this.Plnt = new Planets(Lat, Lon, TimZone, clTime.getTime(), true);

        Document document = new Document(PageSize.A5);

        File PdfPath = new File(CnText.getFilesDir(), "PDF");
        if (!PdfPath.exists()) {
            PdfPath.mkdirs();
        }
        // FileOutputStream replaces any earlier report for the same name.
        File PdfFile = new File(PdfPath, HoroOPtions.Name + ".pdf");
        FileOutputStream FopSave = new FileOutputStream(PdfFile);

        // Binding the writer, adding metadata and setting the header and footer all have to happen
        // before document.open(), so they apply from the first page.
        PdfWriter.getInstance(document, FopSave);
        document.addTitle("Horoscope");
        document.addAuthor("Example Vendor - www.vendor.example");
        document.addCreator("Example Author");
        document.addSubject("Vedic Horoscope");
        document.addKeywords("Astrology Horoscope");
        // The header shows the name without a page number. The footer passes true, so it shows a
        // right-aligned page number after a blank phrase.
        HeaderFooter header = new HeaderFooter(new Phrase(HoroOPtions.Name), false);
        header.setBorder(Rectangle.BOTTOM);
        header.setAlignment(Element.ALIGN_LEFT);
        document.setHeader(header);
        HeaderFooter footer = new HeaderFooter(new Phrase(" "), true);
        footer.setBorder(Rectangle.TOP);
        footer.setAlignment(Element.ALIGN_RIGHT);
        document.setFooter(footer);
        document.open();
        // Closed in finally, so a failed section still releases the file.
        try {

            if (HoroOPtions.Cover) {
                document.add(new Phrase(Chunk.NEWLINE));

                // This title text is encoded for the embedded raw font, so it only renders
                // correctly with bf.
                Paragraph TmpPara = new Paragraph("\u00c7\u00d8\u00bbR\u00bdNRP\u00aa\u00absVV", new Font(bf, 24));
                TmpPara.setAlignment(Element.ALIGN_CENTER);
                document.add(TmpPara);

                TmpPara = new Paragraph(HoroOPtions.Name, new Font(Font.TIMES_ROMAN, 18));
                TmpPara.setAlignment(Element.ALIGN_CENTER);
                document.add(TmpPara);

                document.add(new Phrase(Chunk.NEWLINE));
                document.add(new Phrase(Chunk.NEWLINE));

                // Android ignores the quality value 50 for PNG, which is lossless. The image is
                // then drawn at half its pixel size.
                Bitmap BMS = BitmapFactory.decodeResource(CnText.getResources(), R.drawable.star);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                BMS.compress(Bitmap.CompressFormat.PNG, 50, stream);
                Image TmpImg = Image.getInstance(stream.toByteArray());
                TmpImg.scalePercent(50);
                TmpImg.setAlignment(Image.ALIGN_CENTER);
                document.add(TmpImg);

                document.add(new Phrase(Chunk.NEWLINE));
                document.add(new Phrase(Chunk.NEWLINE));
                // Changes the shared TmpFont to 8 points for the cover credits. The main charts
                // section later sets it to 9 before its own credits.
                TmpFont.setSize(8);
                Paragraph Para1 = new Paragraph("Software by :Example Vendor, ", TmpFont);
                Anchor Anc1 = new Anchor("www.vendor.example", TmpFont);
                Anc1.setReference("www.vendor.example");
                Para1.add(Anc1);
                Para1.add("\n\n" + HoroOPtions.LicencedTo);
                Para1.setAlignment(Image.ALIGN_CENTER);
                document.add(Para1);
                // Forces the face table and later sections to start on a new page after the cover.
                document.add(new Phrase(Chunk.NEXTPAGE));
            }

            if (HoroOPtions.Face) {
                document.add(new Phrase(Chunk.NEWLINE));
                PdfPTable TmpTable = GetPdfTabelFace(FontFromRaw);
                document.add(TmpTable);
                document.add(new Phrase(Chunk.NEWLINE));

            }
            if (HoroOPtions.Rasi) {
                // Draws vargas 0 and 4 at 430 by 430 pixels with a 28-size title, stacked in one
                // column. At 46%, each is about 198 points wide, a bit under half of A5's
                // 420-point width.
                int[] VargNos = {0, 4};
                String[] Title = {"LSbP", " \u00a9\u00abs\u00aayLiaRP"};
                PdfPTable TmpTable = new PdfPTable(1);
                for (int chart = 0; chart < 2; chart++) {
                    // VargNos and Title are parallel arrays, so entry chart of each describes the same
                    // chart.
                    Bitmap Bmp1 = General.DrawRasiCharts(430, 430, GetSvarga(VargNos[chart]), Title[chart], Fn, 28, BmpSign, SignSize, 100, Plnt.PlntNameSht);
                    // Each chart goes through a PNG byte array because iText's Image.getInstance
                    // takes encoded image bytes, not an Android Bitmap.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bmp1.compress(Bitmap.CompressFormat.PNG, 50, stream);
                    Image TmpImg = Image.getInstance(stream.toByteArray());
                    TmpImg.setSpacingAfter(32);
                    TmpImg.scalePercent(46);
                    PdfPCell TC = new PdfPCell(TmpImg);
                    TC.setHorizontalAlignment(Element.ALIGN_CENTER);
                    TC.setBorder(PdfPCell.NO_BORDER);
                    TmpTable.addCell(TC);
                }
                document.add(TmpTable);

                TmpFont.setSize(9);
                Paragraph Para1 = new Paragraph("Software by :Example Vendor, ", TmpFont);
                Anchor Anc1 = new Anchor("www.vendor.example", TmpFont);
                Anc1.setReference("www.vendor.example");
                Para1.add(Anc1);
                Para1.add("\n" + HoroOPtions.LicencedTo);
                Para1.setAlignment(Image.ALIGN_CENTER);
                document.add(Para1);
            }

            if (HoroOPtions.OtherCharts) {
                // The loop pairs VargNos[0] to VargNos[4] with the five titles. Charts are drawn
                // at 400 pixels and scaled to 35%, about 140 points, so two fit side by side.
                int[] VargNos = {2, 3, 5, 6, 7, 9, 10, 11};
                String[] Title = {" \u00fa\u00ae\u00b5\u00b6[NS\u00e4\u00df\u00e1", "xqsFy\u00f2LiaRP",
                        "\u00b5R\u00b6aRP\u00aa\u00absWLiaRP", "\u00b5y*\u00b5R\u00b6aSLiaRP",
                        "u\u00a1\u00b2R\u00b6uyLiaRP"};
                PdfPTable TmpTable = new PdfPTable(2);
                for (int chart = 0; chart < 5; chart++) {
                    Bitmap Bmp1 = General.DrawRasiCharts(400, 400, GetSvarga(VargNos[chart]), Title[chart], Fn, 24, BmpSign, SignSize, 100, Plnt.PlntNameSht);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bmp1.compress(Bitmap.CompressFormat.PNG, 50, stream);
                    Image TmpImg = Image.getInstance(stream.toByteArray());
                    TmpImg.setSpacingAfter(32);
                    TmpImg.scalePercent(35);
                    PdfPCell TC = new PdfPCell(TmpImg);
                    TC.setHorizontalAlignment(Element.ALIGN_CENTER);
                    TC.setBorder(PdfPCell.NO_BORDER);
                    // With five cells in two columns, the last cell would leave an incomplete row,
                    // which PdfPTable does not render. Spanning both columns completes that row.
                    if (chart == 4)
                        TC.setColspan(2);
                    TmpTable.addCell(TC);
                }
                document.add(TmpTable);
            }

            if (HoroOPtions.BhavaCharts) {
                // Draws vargas 9, 11 and 10 in that order, one per row, at 36% of 400 pixels, or
                // about 144 points.
                int[] VargNos = {9, 11, 10};
                String[] Title = {" \u00cc\u00c1gRi\u00f5\u00aa\u00absVV\u00cb\u00b3\u00d8\u00aa\u00abs",
                        " aRPV\u00faNRPV\u00b2R\u00b6V", "\u00bfR\u00c1Li\u00fa\u00b5R\u00b6V\u00b2R\u00b6V"};
                PdfPTable TmpTable = new PdfPTable(1);

                for (int chart = 0; chart < 3; chart++) {
                    Bitmap Bmp1 = General.DrawRasiCharts(400, 400, GetSvarga(VargNos[chart]), Title[chart], Fn, 24, BmpSign, SignSize, 100, Plnt.PlntNameSht);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    Bmp1.compress(Bitmap.CompressFormat.PNG, 50, stream);
                    Image TmpImg = Image.getInstance(stream.toByteArray());
                    TmpImg.setSpacingAfter(32);
                    TmpImg.scalePercent(36);
                    PdfPCell TC = new PdfPCell(TmpImg);
                    TC.setHorizontalAlignment(Element.ALIGN_CENTER);
                    TC.setBorder(PdfPCell.NO_BORDER);
                    TmpTable.addCell(TC);
                }
                document.add(TmpTable);
                document.add(new Phrase(Chunk.NEWLINE));
            }

            if (HoroOPtions.PlntPos) {
                // Every data table below is built by StringArrayToPdfTable with the raw font and
                // Header 2, so its title and first data row repeat when the table spans pages.
                PdfPTable TmpTable = StringArrayToPdfTable(this.Plnt.GetPositionTable(), "\u00fagRix\u00a4\u00a6\u00a6\u00a6xqsV\u00f6\u00c8\u00c1Li", 2, FontFromRaw);
                document.add(TmpTable);
                document.add(new Phrase(Chunk.NEWLINE));
            }

            if (HoroOPtions.Ephemeris) {
                // Uses a blank title, so the title row is only a spacer above the repeated first
                // row.
                PdfPTable TmpTable = StringArrayToPdfTable(this.Plnt.GetPanchangaTableExt(clTime.getTime(), true), " ", 2, FontFromRaw);
                document.add(TmpTable);
                document.add(new Phrase(Chunk.NEWLINE));
            }

            if (HoroOPtions.BhavaPos) {
                PdfPTable TmpTable = StringArrayToPdfTable(this.Plnt.GetBhavaTable(true), "\u00cb\u00b3\u00d8\u00aa\u00abs xqsV\u00f6\u00c8\u00c1Li", 2, FontFromRaw);
                document.add(TmpTable);
                document.add(new Phrase(Chunk.NEWLINE));
            }

            if (HoroOPtions.PapaValues) {
                PdfPTable TmpTable = StringArrayToPdfTable(this.Plnt.GetPapaValueTable(), "Fyxms \u00ae\u00aasW\u00bbR\u00bd\u00f2Li", 2, FontFromRaw);
                document.add(TmpTable);
                document.add(new Phrase(Chunk.NEWLINE));
            }

            if (HoroOPtions.DasaTable) {
                PdfPTable TmpTable = StringArrayToPdfTable(this.Plnt.GetDasaTable(), "\u00b5R\u00b6aS  \u00aa\u00absVLji\u00b8R\u00b6VV \u00b5R\u00b6aS  \u00cb\u00b3\u00cf\u00c1VNTP\u00f2", 2, FontFromRaw);
                document.add(TmpTable);
                document.add(new Phrase(Chunk.NEWLINE));
            }

            if (HoroOPtions.ShadVarga) {
                PdfPTable TmpTable = StringArrayToPdfTable(this.Plnt.GetShadVargaTable(), "xqsxms\u00f2 \u00aa\u00absL\u00e6Ri N][xt\u00edsQNRP\u00aa\u00absV", 2, FontFromRaw);
                document.add(TmpTable);
                document.add(new Phrase(Chunk.NEWLINE));
            }

            if (HoroOPtions.AshtakaVarga) {
                PdfPTable TmpTable = StringArrayToPdfTable(this.Plnt.GetAhtakaTable(), "@xt\u00edsQNRP \u00aa\u00absL\u00e6Ri N][xt\u00edsQNRP\u00aa\u00absVV", 2, FontFromRaw);
                document.add(TmpTable);
                document.add(new Phrase(Chunk.NEWLINE));
            }

            if (HoroOPtions.PrasanaSpudas) {
                PdfPTable TmpTable = StringArrayToPdfTable(this.Plnt.GetPrasanaSpudaTable(), " ", 2, FontFromRaw);
                document.add(TmpTable);
                document.add(new Phrase(Chunk.NEWLINE));
            }

            if (HoroOPtions.DasaPred) {
                // Writes one paragraph per prediction string after a single heading, so long text
                // can flow across pages instead of sitting in a table cell.
                String[] DasaPred = this.Plnt.GetDasaTableWithPrediction();
                document.add(new Paragraph("\u00b5R\u00b6aS  \u00aa\u00absVLji\u00b8R\u00b6VV \u00b5R\u00b6aS  \u00cb\u00b3\u00cf\u00c1VNTP\u00f2", FontFromRaw));

                for (String aDasaPred : DasaPred)
                    document.add(new Paragraph(aDasaPred, FontFromRaw));
                document.add(new Phrase(Chunk.NEWLINE));
            }

            if (HoroOPtions.BhavPred) {
                // Uses the same layout as the dasa predictions but gets its strings from
                // PradictionTable.
                String[] DasaPred = this.Plnt.PradictionTable();
                document.add(new Paragraph("xmns\u00cd\u00d8\u00cb\u00b3\u00d8gRi\u00aa\u00absVV", FontFromRaw));

                for (String aDasaPred : DasaPred)
                    document.add(new Paragraph(aDasaPred, FontFromRaw));
                document.add(new Phrase(Chunk.NEWLINE));
            }


        } finally {
            document.close();
        }
    }
}
