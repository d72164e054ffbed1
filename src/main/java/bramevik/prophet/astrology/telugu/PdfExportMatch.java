/*
 * Builds a marriage-compatibility PDF from two births. The constructor turns each birth time and
 * comma-separated place string into a Calendar, latitude, longitude and time zone. SaveDocument
 * then computes a Planets object for each person and one Match for the pair, and opens an A4
 * document. It adds only the sections whose MatchOptions flags are set: panchanga table with
 * charts, star match, papa value and dasa match, always in that order. The Planets fields stay
 * null until SaveDocument fills them, and the chart helpers read them.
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

public class PdfExportMatch {

	/**
	 * Null until SaveDocument assigns it; GetSvargaFemale and GetSvargaMale dereference these, so
	 * they only work inside SaveDocument.
	 */
	private Planets PlntF = null ;
	private Planets PlntM = null ;
	
	
	Calendar clTimeF = Calendar.getInstance() ;
	Calendar clTimeM = Calendar.getInstance() ;
	
	
	/**
	 * Set only while the papa section is written; if MatchOptions.PapaMatch is false these stay 0.
	 */
	float PapaValueF = 0 ;
	float PapaValueM = 0 ;
	float PapaDiff = 0 ;
	
	/**
	 * Replaced by the constructor's options argument, so this instance is only a placeholder until
	 * construction ends.
	 */
	structure.MatchReportOptions MatchOptions = new structure.MatchReportOptions() ;

	// Female Marriage Details
	String PlaceF ;
	/**
	 * Final, so each location value is set exactly once, in the constructor, from the place
	 * string.
	 */
	private final double LatF ;
	private final double LonF ;
	private final double TimZoneF ;
	
	
	// MaleMarriageDetails
	String PlaceM ;
	private final double LatM ;
	private final double LonM ;
	private final double TimZoneM  ;
	
	/**
	 * Constructor for PdfExport Class
	 * @param options MatchReportOptions to select report details
	 * @param timeF Birth time of the female
	 * @param placeF Birth place of the female, fields separated by ","
	 * @param timeM Birth time of the male
	 * @param placeM Birth place of the male, fields separated by ","
	 */
	 public PdfExportMatch(structure.MatchReportOptions options, String timeF, String placeF, String timeM, String placeM ) {
		 	// Set the Input Values to class variables
		    MatchOptions = options ;
		    // Assign the female details
		    // Time and Place
		    clTimeF = General.ExtractTime(timeF) ;
		    PlaceF = placeF ;
			// Fields 1 to 3 must exist, so the string needs at least four comma-separated parts or
			// an ArrayIndexOutOfBoundsException is thrown; field 0 is not read, and the whole
			// string is kept for display.
			String[] placeFieldsF = placeF.split(",");
			LatF = General.LatLonToDouble(placeFieldsF[1]); // Converting to DD.dd format
			LonF = General.LatLonToDouble(placeFieldsF[2]);
			TimZoneF= General.TimeZoneToDouble(placeFieldsF[3]);
			
			// Assign the Male details
		    // Time and Place
			
		    clTimeM = General.ExtractTime(timeM)  ;
		    PlaceM = placeM ;
			String[] placeFieldsM = placeM.split(",");
			LatM = General.LatLonToDouble(placeFieldsM[1]); // Converting to DD.dd format
			LonM = General.LatLonToDouble(placeFieldsM[2]);
			TimZoneM = General.TimeZoneToDouble(placeFieldsM[3]);
			
	}
	
	/**
	 * With three columns the cells wrap row by row, so after the caption each group of three is
	 * label, female value, male value.
	 */
	private PdfPTable GetPdfTabelPanchanga(String[][] panF, String[][] panM, Font ft) {
		
		PdfPTable table = new PdfPTable(3);
		PdfPCell cell = new PdfPCell(new Phrase("}ms\u00d7\u00c1\u00fe xxqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6Li  ",ft));
		cell.setColspan(3);
		table.addCell(cell);
		table.addCell(new PdfPCell(new Phrase(" " , ft)));
		table.addCell(new PdfPCell(new Phrase("{qs\u00f2Q\u00fb" , ft)));
		table.addCell(new PdfPCell(new Phrase("xmsoLRiVxtsv\u00b2R\u00b6V" , ft)));
		table.addCell(new PdfPCell(new Phrase("}msLRiV" , ft)));
		// Names, dates and places go in plain 10-point Times Roman, while the labels use the
		// passed font.
		Font ft1 = new Font(Font.TIMES_ROMAN,10);
		
		table.addCell(new PdfPCell(new Phrase(MatchOptions.FmName ,ft1)));
		table.addCell(new PdfPCell(new Phrase(MatchOptions.MlName ,ft1)));
		table.addCell(new PdfPCell(new Phrase("\u00c7\u00c1\u00a9\u00abs\u00f8  xqs\u00aa\u00absV\u00b8R\u00b6V\u00aa\u00absVV" ,ft)));
		table.addCell(new PdfPCell(new Phrase(General.GetDateStringBig(clTimeF.getTime()) ,ft1)));
		table.addCell(new PdfPCell(new Phrase(General.GetDateStringBig(clTimeM.getTime()) ,ft1)));
		table.addCell(new PdfPCell(new Phrase("\u00c7\u00c1\u00a9\u00abs\u00f8 xq\u00f3s\u00cc\u00c1\u00aa\u00absVV" ,ft)));
		table.addCell(new PdfPCell(new Phrase(PlaceF ,ft1)));
		table.addCell(new PdfPCell(new Phrase(PlaceM ,ft1)));
		
		
		// Needs at least six rows in each array; labels come only from panF's column 0, and panM's
		// column 0 is never read.
		for(int i = 0 ; i < 6 ; i++){
			table.addCell(new PdfPCell(new Phrase(panF[i][0],ft)));
			table.addCell(new PdfPCell(new Phrase(panF[i][1],ft)));	
			table.addCell(new PdfPCell(new Phrase(panM[i][1],ft)));
			}
		return table;
	}
	
	/**
	 * Copies column svargaID of PlntF.SVargas for rows 0 to 10, giving one entry per row, so
	 * SVargas needs at least 11 rows.
	 */
	private int[] GetSvargaFemale( int svargaID){
		int[] sv = new int[11] ;
		for(int i = 0 ; i <= 10 ; i++){
			sv[i] =PlntF.SVargas[i][svargaID];
		}
		
		return sv ;		
	}
	
	private int[] GetSvargaMale( int svargaID){
		
		int[] sv = new int[11] ;
		for(int i = 0 ; i <= 10 ; i++){
			sv[i] = PlntM.SVargas[i][svargaID];
		}
		return sv ;		
	}
	
	/**
	 * Column count comes from the first row, so an empty array fails at txt[0], and a shorter
	 * later row throws. setHeaderRows counts the caption as the first header row: 1 repeats only
	 * the caption after a page break, and 2 also repeats the first data row.
	 */
	private PdfPTable StringArrayToPdfTable(String[][] txt, String Caption, int headerRows , Font ft){
		
		int rw = txt.length ;
		int cl = txt[0].length ;
		
		PdfPTable table = new PdfPTable(cl);
		PdfPCell cell = new PdfPCell(new Phrase(Caption,ft));
		cell.setColspan(cl);
		table.addCell(cell);
		
		for(int i = 0 ; i < rw ; i++){
			for(int j = 0 ; j < cl ; j++){
				table.addCell(new Phrase(txt[i][j],ft));		
			}
		}
		
		table.setHeaderRows(headerRows);
		return table ;		
	}
	
	/**
	 * The whole raw font resource is read into memory in one call, sized by available(). On an
	 * IOException or DocumentException the stack trace is printed and null is returned. The stream
	 * is closed in every case.
	 */
	private BaseFont GetPdfFontFromRaw(Context cont){
		BaseFont bf =null;
		InputStream ttf = cont.getResources().openRawResource(R.raw.prophet) ;
		try {
			// Bring the ttf as bytes
			byte[] fontByte ;
			fontByte = new byte[ttf.available()];
			ttf.read(fontByte);
			// Create PDF Font 
			bf = BaseFont.createFont("prophet.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED, false, fontByte, null);
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (DocumentException e) {
			e.printStackTrace();
		} finally {
			try { ttf.close(); } catch (IOException e) { e.printStackTrace(); }
		}
		return bf ;
	}
	
	/**
	 * @param CptType Type of Caption on Chart
	 */
	public void SaveDocument(Context cont,final int CptType, final float FontSize) throws DocumentException, IOException{
		
		// ft is the standard font used for the credit paragraph; table_ft embeds the raw-resource
		// font and is used for every table.
		Font ft = new Font(Font.TIMES_ROMAN,FontSize);
		Font table_ft ;
		table_ft = new Font(GetPdfFontFromRaw(cont),FontSize);
		
		// Font for drawing the charts
		Typeface prophet_font = Typeface.createFromAsset(cont.getAssets(), "fonts/PROPHTLG.TTF");
		// Planet Icon
		Bitmap plIcon = BitmapFactory.decodeResource(cont.getResources(), R.drawable.star_small);
		
		
		//Get the Planetary positions and Match details in Planets and Match object type variables
		
		PlntF = new Planets(LatF, LonF, TimZoneF,clTimeF.getTime(), true);
		// These assignments must come before any section, because the chart helpers read PlntF and
		// PlntM.
		PlntM = new Planets(LatM, LonM, TimZoneM,clTimeM.getTime(), true);
		// Match receives only the time zones and calendars, not the latitudes or longitudes.
		Match Mtch = new Match(TimZoneF,clTimeF,TimZoneM,clTimeM);
		
		// Create document 
		Document document = new Document(PageSize.A4);
		// Output goes to a "PDF" folder under the app's internal files directory, created if
		// missing; the mkdirs result is not checked.
		File directory = new File(cont.getFilesDir() ,"PDF");
		if(!directory.exists()) { directory.mkdirs();}
		// The file is named after the female name, so a later report for the same name overwrites
		// it. The writer must be bound before open().
		PdfWriter.getInstance(document,new FileOutputStream(new File(directory,MatchOptions.FmName + ".pdf")) );
		document.addTitle("Horoscope");
		document.addAuthor("Starchart Works - www.starchartworks.example");
		document.addCreator("Sample Author");
		document.addSubject("Marriage Compatiblity");
		document.addKeywords("Vedic Astrology Marriage Compatiblity");
		
		// create a header and add it to the document
		HeaderFooter header = new HeaderFooter(new Phrase("Marriage Compatiblity : " + MatchOptions.FmName + " & " + MatchOptions.MlName),false);
		header.setBorder(Rectangle.BOTTOM);
		header.setAlignment(Element.ALIGN_LEFT);
		document.setHeader(header);
		
		// create a footer and add it to the document
		HeaderFooter footer = new HeaderFooter(new Phrase(" "),true);
		// The true argument makes the footer append the current page number after the blank
		// phrase; the header passes false and shows none.
		footer.setBorder(Rectangle.TOP);
		footer.setAlignment(Element.ALIGN_RIGHT);
		
		
		// Header and footer are set before open() so that the first page carries them too.
		document.setFooter(footer);
		document.open();
		// Closed in finally, so a failed section still releases the file.
		try {
		
			int[] svarga_ID ;
			String[] cptn = new String[2] ;
		
		
			// *********************** Face Match Details  
			if(MatchOptions.FaceMatch){
				// Panchanga table
				document.add(GetPdfTabelPanchanga(Mtch.PanF, Mtch.PanM, table_ft));
				document.add(new Phrase(Chunk.NEWLINE));
			
				// Two SVargas column indices are charted, and each is paired with a caption suffix
				// from cptn at the same position.
				svarga_ID = new int[] {0,4} ;
				cptn = new String[]{"LSbP"," \u00a9\u00abs\u00aayLiaRP"} ;
				// Female Svargas
				PdfPTable chartTable = new PdfPTable(2);
				// Each pass adds two cells to the two-column table, so row i holds the female
				// chart on the left and the male chart on the right.
				for(int i = 0 ; i < 2 ; i++ ){
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Each chart is drawn as a 430-pixel square and stored as PNG, which is
					// lossless, so the quality value 50 has no effect. At 46% scale it prints at
					// about 430 × 0.46 ≈ 198 points wide.
					Bitmap bm = General.DrawRasiCharts(430,430, GetSvargaFemale(svarga_ID[i]), "{qs\u00f2Q\u00fb " + cptn[i], prophet_font, 28, plIcon, CptType , 100, PlntF.PlntNameSht);
					bm.compress(Bitmap.CompressFormat.PNG, 50, stream);
					Image img = Image.getInstance(stream.toByteArray());
					img.setSpacingAfter(32);
					img.setAlignment(Element.ALIGN_CENTER);
					img.scalePercent(46f);
					PdfPCell cell1 = new PdfPCell(img);
					cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell1.setBorder(PdfPCell.NO_BORDER);
					chartTable.addCell(cell1);
					// Male Svargas
					ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
					Bitmap bm1= General.DrawRasiCharts(430,430, GetSvargaMale(svarga_ID[i]), "xmsoLRiVxtsv\u00b2R\u00b6V " + cptn[i], prophet_font, 28, plIcon, CptType , 100, PlntF.PlntNameSht);
					bm1.compress(Bitmap.CompressFormat.PNG, 50, stream1);
					Image img1 = Image.getInstance(stream1.toByteArray());
					img1.setSpacingAfter(40);
					img1.setAlignment(Element.ALIGN_CENTER);
					img1.scalePercent(46f);
					PdfPCell cell2 = new PdfPCell(img1);
					cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
					cell2.setBorder(PdfPCell.NO_BORDER);
					chartTable.addCell(cell2);
				}
			
				document.add(chartTable);
				// Credit paragraph with a link anchor, with the licensee name on the next line.
				Paragraph MyDet = new Paragraph("Software by :Starchart Works, ",ft);
				Anchor linktoSS = new Anchor("www.starchartworks.example" , ft);
				linktoSS.setReference("www.starchartworks.example");
				MyDet.add(linktoSS);
				MyDet.add("\n" + MatchOptions.LicencedTo) ;
			
				MyDet.setAlignment(Element.ALIGN_CENTER);
				document.add(MyDet);
			
				document.add(new Phrase(Chunk.NEWLINE)); 
			}
		
			// ********* Astakoota Matching for Star Match
			if(MatchOptions.StarMatch){
				String[][] ashta = Mtch.GetStarMatchTable();
			
				// Reads ashta[10][1] and ashta[10][2], so the star table must have at least 11
				// rows and 3 columns.
				String cptn1 = "\u00a9\u00absORPQQ\u00fa\u00bbR\u00bd  xqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6\u00aa\u00absVV : " + Mtch.PanF[0][1] + ", " + Mtch.PanM[0][1] + "  :: " + ashta[10][1] + " (" + ashta[10][2] + ")" ;
		
				// Header rows is 1, so only the caption repeats on a new page.
				document.add(StringArrayToPdfTable(ashta, cptn1,1,table_ft));
				document.add(new Phrase(Chunk.NEWLINE)); 
			}
			// ************** Papa Value matching
		
			if(MatchOptions.PapaMatch){
				String[][] PapaValueTab = Mtch.GetPapaValueTable(PlntF, PlntM);
				 String  cptn1 = "  Fyxms ry\u00aa\u00abs\u00f9 xxqsLi\u00ca\u00c1Li\u00b5\u00b3R\u00b6Li (LSbP \u00faxmsNSLRiLigRi) :" ;
				 // Cells [6][4] and [13][4] hold the female and male totals. They must parse as
				 // floats, or a NumberFormatException stops the report.
				 PapaValueF = Float.parseFloat(PapaValueTab[6][4]) ;
				 PapaValueM = Float.parseFloat(PapaValueTab[13][4]);
				 // Male minus female: female 12.5 and male 10 give -2.5, which takes the first
				 // suffix below; zero or any positive difference takes the second.
				 PapaDiff = PapaValueM - PapaValueF  ;
				
				 cptn1 += " " + PapaValueTab[13][4] + " - " + PapaValueTab[6][4] + " :: " + PapaDiff ;
				 if(PapaDiff < 0){
					 cptn1 +=" (@\u00b5\u00b3R\u00b6\u00aa\u00absV)" ;
				 }
				 else{
					 cptn1 +=" (D\u00bbR\u00bd\u00f2\u00aa\u00absV)" ;
				 }
			
				document.add(StringArrayToPdfTable( PapaValueTab, cptn1 ,2, table_ft ));
				document.add(new Phrase(Chunk.NEWLINE)); 
			}
		
			// ************** Dasaa Matching
			if(MatchOptions.DasaMatch){
				// Java evaluates the table argument before the caption, so DasaSanthiResult and
				// EqualDasaResult are read after GetDasaMatchTable has run. Day counts come from
				// each birth Calendar via General.DateToDays.
				document.add(StringArrayToPdfTable( Mtch.GetDasaMatchTable(Mtch.MoonF[0], Mtch.MoonM[0], General.DateToDays(clTimeF), General.DateToDays(clTimeM), false ) ,
						                            "  xqs\u00aa\u00absV \u00b5R\u00b6aS gRiV\u00df\u00e1\u00ae\u00aas[V\u00ce\u00cf\u00c1\u00a9\u00abs : " + Mtch.DasaSanthiResult + "\n" +
						                            "\u00b5R\u00b6aS xqsLi\u00b5\u00b3j gRiV\u00df\u00e1\u00ae\u00aas[V\u00ce\u00cf\u00c1\u00a9\u00abs : " + Mtch.EqualDasaResult ,2,table_ft));
				document.add(new Phrase(Chunk.NEWLINE)); 
			}
		
		} finally {
			document.close();
		}
		
	}

}
