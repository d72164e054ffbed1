package bramevik.prophet.astrology.telugu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tests one chart for the classical yogas. The longitudes are indexed by structure.PlanetsID
 * ordinal (0 Lagna ... 9 Kethu), as Planets keeps them in PlntPos1. Houses are whole signs
 * counted from the Lagna unless a method names another point. Each method adds the yoga's name to
 * the list once when the chart has it.
 */
public class PlanetsYogas {
    private static final int LAGNA = 0, SUN = 1, MOON = 2, MARS = 3, MERCURY = 4, JUPITER = 5, VENUS = 6, SATURN = 7,
            RAHU = 8, KETHU = 9;
    // The seven planets that form the Nabhasa yogas, and the five that form the Moon's and Sun's yogas
    private static final int[] SEVEN = {SUN, MOON, MARS, MERCURY, JUPITER, VENUS, SATURN};
    private static final int[] FIVE = {MARS, MERCURY, JUPITER, VENUS, SATURN};
    private static final int[] NATURAL_BENEFICS = {MERCURY, JUPITER, VENUS};
    private static final int[] NATURAL_MALEFICS = {SUN, MARS, SATURN};
    // Exaltation sign (1 Aries ... 12 Pisces) by planet ordinal; the Lagna has none
    private static final int[] EXALTATION = {0, 1, 2, 10, 6, 4, 12, 7, 2, 8};
    private static final String[] KALASARPA = {"Anant", "Kulik", "Vasuki", "Shankhapal", "Padma", "Mahapadma",
            "Takshak", "Karkotak", "Shankhachood", "Ghatak", "Vishdhar", "Sheshnag"};

    private final double[] PlntPos;
    private final List<String> YogaList = new ArrayList<>();

    public PlanetsYogas(double[] longitudes) {
        PlntPos = longitudes;
    }

    public List<String> GetYogaLIst() {
        return YogaList;
    }

    private void add(String yoga) {
        if (!YogaList.contains(yoga)) YogaList.add(yoga);
    }

    // Sign 1 to 12 of a planet
    private int sign(int planet) {
        return ((int) (General.NormalizeDegree(PlntPos[planet]) / 30)) % 12 + 1;
    }

    // House 1 to 12 of a planet counted from another point
    private int house(int planet, int from) {
        return General.RasiPosition(sign(from), sign(planet));
    }

    private int house(int planet) {
        return house(planet, LAGNA);
    }

    // Planet ordinal that owns the given house from the Lagna
    private int lord(int houseNo) {
        return General.BhavaAdhipan(sign(LAGNA), houseNo).ordinal();
    }

    private boolean ownOrExalted(int planet) {
        return General.BhavaAdhipan(sign(planet), 1).ordinal() == planet || EXALTATION[planet] == sign(planet);
    }

    // In a friend's, own, moolatrikona or exaltation place
    private boolean strong(int planet) {
        structure.PlnStrength s = General.PositionalStrength(General.NormalizeDegree(PlntPos[planet]), planet);
        return s != structure.PlnStrength.NA && s.ordinal() >= structure.PlnStrength.Bandhu.ordinal();
    }

    // The Moon counts as a benefic while waxing, Rahu and Kethu never do
    private boolean benefic(int planet) {
        if (planet == MOON) return General.NormalizeDegree(PlntPos[MOON] - PlntPos[SUN]) < 180;
        return planet == MERCURY || planet == JUPITER || planet == VENUS;
    }

    private boolean kendraOrTrikona(int planet) {
        return General.IsKendhra(sign(LAGNA), sign(planet)) || General.IsTrikona(sign(LAGNA), sign(planet));
    }

    private static boolean in(int value, int... set) {
        for (int v : set) if (v == value) return true;
        return false;
    }

    // Every planet of the group stands in one of the houses counted from the point
    private boolean allIn(int[] planets, int from, int... houses) {
        for (int p : planets) if (!in(house(p, from), houses)) return false;
        return true;
    }

    // Some planet of the group (other than the point itself) stands in the house from the point
    private boolean anyIn(int[] planets, int from, int houseNo) {
        for (int p : planets) if (p != from && house(p, from) == houseNo) return true;
        return false;
    }

    private boolean beneficIn(int from, int houseNo) {
        for (int p = SUN; p <= KETHU; p++) if (p != from && benefic(p) && house(p, from) == houseNo) return true;
        return false;
    }

    private boolean maleficIn(int from, int houseNo) {
        for (int p = SUN; p <= KETHU; p++) if (p != from && !benefic(p) && house(p, from) == houseNo) return true;
        return false;
    }

    // All seven planets inside the run of houses from start, every house of the run occupied
    private boolean span(int start, int length) {
        boolean[] used = new boolean[length];
        for (int p : SEVEN) {
            int offset = General.RasiPosition(start, house(p)) - 1;
            if (offset >= length) return false;
            used[offset] = true;
        }
        for (boolean u : used) if (!u) return false;
        return true;
    }

    private int distinctHouses(int[] planets) {
        boolean[] used = new boolean[13];
        int n = 0;
        for (int p : planets) if (!used[house(p)]) { used[house(p)] = true; n++; }
        return n;
    }

    private int kendrasHolding(boolean benefics) {
        boolean[] used = new boolean[13];
        int n = 0;
        for (int p : SEVEN)
            if (benefic(p) == benefics && in(house(p), 1, 4, 7, 10) && !used[house(p)]) { used[house(p)] = true; n++; }
        return n;
    }

    private boolean mutualKendra(int a, int b) {
        return General.IsKendhra(sign(a), sign(b));
    }

    private int[] group(boolean benefics) {
        int n = 0;
        int[] all = new int[SEVEN.length];
        for (int p : SEVEN) if (benefic(p) == benefics) all[n++] = p;
        return Arrays.copyOf(all, n);
    }

    public void Aashraya_RejjuYoga1() {
        for (int p : SEVEN) if (!General.IsCharaRasi(sign(p))) return;
        add("Rajju Yoga");
    }

    public void Aashraya_MusalYoga2() {
        for (int p : SEVEN) if (!General.IsSthiraRasi(sign(p))) return;
        add("Musala Yoga");
    }

    public void Aashraya_NalaYoga3() {
        for (int p : SEVEN) if (!General.IsUbhayaRasi(sign(p))) return;
        add("Nala Yoga");
    }

    // Benefics hold three kendras
    public void Dala_Maala4() {
        if (kendrasHolding(true) >= 3) add("Mala Yoga");
    }

    // Malefics hold three kendras
    public void Dala_Sarpa5() {
        if (kendrasHolding(false) >= 3) add("Sarpa Yoga");
    }

    public void Aakriti_Shakata7() {
        if (allIn(SEVEN, LAGNA, 1, 7)) add("Aakriti Shakata Yoga");
    }

    public void Aakriti_Pakshi_Vihaga8() {
        if (allIn(SEVEN, LAGNA, 4, 10)) add("Vihaga Yoga");
    }

    public void Aakriti_Shringataka9() {
        if (allIn(SEVEN, LAGNA, 1, 5, 9)) add("Shringataka Yoga");
    }

    public void Aakriti_Hala10() {
        if (allIn(SEVEN, LAGNA, 2, 6, 10)) add("Hala Yoga");
    }

    public void Aakriti_Hala11() {
        if (allIn(SEVEN, LAGNA, 3, 7, 11)) add("Hala Yoga");
    }

    public void Aakriti_Hala12() {
        if (allIn(SEVEN, LAGNA, 4, 8, 12)) add("Hala Yoga");
    }

    // Benefics in the 1st and 7th, malefics in the 4th and 10th
    public void Aakriti_Vajra13() {
        if (allIn(group(true), LAGNA, 1, 7) && allIn(group(false), LAGNA, 4, 10)) add("Vajra Yoga");
    }

    // Malefics in the 1st and 7th, benefics in the 4th and 10th
    public void Aakriti_Yava14() {
        if (allIn(group(false), LAGNA, 1, 7) && allIn(group(true), LAGNA, 4, 10)) add("Yava Yoga");
    }

    public void Aakriti_Kamala15() {
        if (allIn(SEVEN, LAGNA, 1, 4, 7, 10)) add("Kamala Yoga");
    }

    // All in the succedent houses, or all in the cadent houses
    public void Aakriti_Vaapi16() {
        boolean pana = true, apoklima = true;
        for (int p : SEVEN) {
            pana &= General.IsPanaPara(sign(LAGNA), sign(p));
            apoklima &= General.IsApaklema(sign(LAGNA), sign(p));
        }
        if (pana || apoklima) add("Vaapi Yoga");
    }

    public void Aakriti_Yoopa17() {
        if (span(1, 4)) add("Yoopa Yoga");
    }

    public void Aakriti_Shara18() {
        if (span(4, 4)) add("Shara Yoga");
    }

    public void Aakriti_Shakti19() {
        if (span(7, 4)) add("Shakti Yoga");
    }

    public void Aakriti_Danda20() {
        if (span(10, 4)) add("Danda Yoga");
    }

    public void Aakriti_Koota22() {
        if (span(4, 7)) add("Koota Yoga");
    }

    public void Aakriti_Chhatra23() {
        if (span(7, 7)) add("Chhatra Yoga");
    }

    public void Aakriti_Dhanush24() {
        if (span(10, 7)) add("Dhanush Yoga");
    }

    // Six alternate houses from the Lagna, all occupied
    public void Aakriti_Chakra26() {
        if (allIn(SEVEN, LAGNA, 1, 3, 5, 7, 9, 11) && distinctHouses(SEVEN) == 6) add("Chakra Yoga");
    }

    // Six alternate houses from the 2nd, all occupied
    public void Aakriti_Samudra27() {
        if (allIn(SEVEN, LAGNA, 2, 4, 6, 8, 10, 12) && distinctHouses(SEVEN) == 6) add("Samudra Yoga");
    }

    // Named by the number of signs the seven planets occupy
    public void Sankhya_Yoga28to34() {
        String[] names = {"Gola Yoga", "Yuga Yoga", "Shoola Yoga", "Kedara Yoga", "Paasha Yoga", "Daama Yoga", "Veena Yoga"};
        add(names[distinctHouses(SEVEN) - 1]);
    }

    // The planet in its own or exaltation sign in a kendra from the Lagna
    public void PanchaMahaPurusha(structure.PlanetsID planet, int yogaNo) {
        int p = planet.ordinal();
        String[] names = {null, null, null, "Ruchaka Yoga", "Bhadra Yoga", "Hamsa Yoga", "Malavya Yoga", "Sasa Yoga"};
        if (p < names.length && names[p] != null && ownOrExalted(p) && General.IsKendhra(sign(LAGNA), sign(p)))
            add(names[p]);
    }

    // Jupiter in a kendra from the Moon
    public void GagaKesari40_47() {
        if (General.IsKendhra(sign(MOON), sign(JUPITER))) add("Gaja Kesari Yoga");
    }

    // Mercury, Jupiter and Venus in the 6th, 7th and 8th from the Moon
    public void Chandra_Adhi48() {
        if (allIn(NATURAL_BENEFICS, MOON, 6, 7, 8)) add("Adhi Yoga");
    }

    // Planets other than the Sun and the nodes in the 2nd and/or 12th from the Moon
    public void ChandraYoga49to54_Durudhara5234to5267() {
        boolean second = anyIn(FIVE, MOON, 2), twelfth = anyIn(FIVE, MOON, 12);
        if (second && twelfth) add("Durudhara Yoga");
        else if (second) add("Sunapha Yoga");
        else if (twelfth) add("Anapha Yoga");
    }

    /**
     * Kemadruma: no planet other than the Sun and the nodes beside the Moon (2nd, 12th) or with it,
     * and none in a kendra from the point given by from (0 Lagna, 2 Moon) to cancel it.
     */
    public void ChandraKalpadruma63_64(int from) {
        if (anyIn(FIVE, MOON, 2) || anyIn(FIVE, MOON, 12) || anyIn(FIVE, MOON, 1)) return;
        for (int h : new int[] {1, 4, 7, 10}) if (anyIn(FIVE, from, h)) return;
        add(from == MOON ? "Kemadruma Yoga (Moon)" : "Kemadruma Yoga (Lagna)");
    }

    /**
     * Kalpadruma (Parijata): the Lagna lord, its dispositor, that planet's dispositor and the lord
     * of the latter's navamsa sign all in kendras or trikonas, or exalted.
     */
    public void ChandraKalpadruma66() {
        int first = lord(1);
        int second = General.BhavaAdhipan(sign(first), 1).ordinal();
        int third = General.BhavaAdhipan(sign(second), 1).ordinal();
        int navamsa = General.SpthaVargaOfAPlanet(General.NormalizeDegree(PlntPos[third]))[4];
        int fourth = General.BhavaAdhipan(navamsa, 1).ordinal();
        for (int p : new int[] {first, second, third, fourth})
            if (!kendraOrTrikona(p) && EXALTATION[p] != sign(p)) return;
        add("Kalpadruma Yoga");
    }

    // Mercury, Jupiter and Venus in the upachayas (3, 6, 10, 11) from the Lagna or from the Moon
    public void Vasumna_Vasumati73() {
        if (allIn(NATURAL_BENEFICS, LAGNA, 3, 6, 10, 11) || allIn(NATURAL_BENEFICS, MOON, 3, 6, 10, 11))
            add("Vasumati Yoga");
    }

    // The Moon in a kendra, panapara or apoklima from the Sun
    public void UttamadiYogaMadhya74to76_206to208() {
        if (General.IsKendhra(sign(SUN), sign(MOON))) add("Adhama Yoga");
        else if (General.IsPanaPara(sign(SUN), sign(MOON))) add("Sama Yoga");
        else add("Varishta Yoga");
    }

    // The Moon in the 6th, 8th or 12th from Jupiter, unless the Moon is in a kendra from the Lagna
    public void ShakataYoga79() {
        if (in(house(MOON, JUPITER), 6, 8, 12) && !General.IsKendhra(sign(LAGNA), sign(MOON))) add("Shakata Yoga");
    }

    // Planets other than the Moon and the nodes in the 2nd and/or 12th from the Sun
    public void RaviVeshi_UbhayChariYoga80_81_83() {
        boolean second = anyIn(FIVE, SUN, 2), twelfth = anyIn(FIVE, SUN, 12);
        if (second && twelfth) add("Ubhayachari Yoga");
        else if (second) add("Vesi Yoga");
        else if (twelfth) add("Vasi Yoga");
    }

    // Amala: only benefics in the 10th from the Lagna or the Moon. Shubha Kartari: benefics on both
    // sides of the Lagna or of the Moon.
    public void AmalaKirti_KartariShubha84_85_87() {
        for (int from : new int[] {LAGNA, MOON})
            if (beneficIn(from, 10) && !maleficIn(from, 10)) add("Amala Yoga");
        if (beneficIn(LAGNA, 2) && beneficIn(LAGNA, 12)) add("Shubha Kartari Yoga");
        if (beneficIn(MOON, 2) && beneficIn(MOON, 12)) add("Shubha Kartari Yoga (Moon)");
    }

    // Malefics on both sides of the Lagna
    public void KartariYogaPaapa86() {
        if (maleficIn(LAGNA, 2) && maleficIn(LAGNA, 12)) add("Papa Kartari Yoga");
    }

    /**
     * Benefics in the kendras with no malefic there or in the 6th and 8th; or the lords of the
     * Lagna and the 12th in kendras from each other.
     */
    public void ParvataYoga88_89() {
        boolean beneficKendra = false, maleficPlaced = false;
        for (int h : new int[] {1, 4, 7, 10}) {
            beneficKendra |= beneficIn(LAGNA, h);
            maleficPlaced |= maleficIn(LAGNA, h);
        }
        maleficPlaced |= maleficIn(LAGNA, 6) || maleficIn(LAGNA, 8);
        if ((beneficKendra && !maleficPlaced) || (lord(1) != lord(12) && mutualKendra(lord(1), lord(12))))
            add("Parvata Yoga");
    }

    /**
     * Chamara: the Lagna lord exalted in a kendra and aspected by Jupiter, or two benefics in the
     * 1st, 7th, 9th or 10th. Shankha: the 5th and 6th lords in mutual kendras with a strong Lagna
     * lord, or the Lagna and 10th lords in movable signs with a strong 9th lord.
     */
    public void Chamara_ShankhaYogam92to95() {
        int lagnaLord = lord(1);
        boolean aspected = General.IsHaveAspect(JUPITER, sign(JUPITER), sign(lagnaLord));
        int benefics = 0;
        for (int p : NATURAL_BENEFICS) if (in(house(p), 1, 7, 9, 10)) benefics++;
        if ((EXALTATION[lagnaLord] == sign(lagnaLord) && General.IsKendhra(sign(LAGNA), sign(lagnaLord)) && aspected)
                || benefics >= 2)
            add("Chamara Yoga");
        if ((mutualKendra(lord(5), lord(6)) && strong(lagnaLord))
                || (General.IsCharaRasi(sign(lagnaLord)) && General.IsCharaRasi(sign(lord(10))) && strong(lord(9))))
            add("Shankha Yoga");
    }

    // The 2nd lord in the 9th and the 9th lord in the 2nd, the Lagna lord in a kendra or trikona
    public void Khadga_Yoga98() {
        if (house(lord(2)) == 9 && house(lord(9)) == 2 && kendraOrTrikona(lord(1))) add("Khadga Yoga");
    }

    // Jupiter, Venus and Mercury in kendras, trikonas or the 2nd, Jupiter strong
    public void SaraswatiYoga118() {
        if (allIn(NATURAL_BENEFICS, LAGNA, 1, 2, 4, 5, 7, 9, 10) && strong(JUPITER)) add("Saraswati Yoga");
    }

    // The 7th lord exalted in the 10th, the 10th lord with the 9th lord
    public void ShrinathaYoga120() {
        int seventh = lord(7);
        if (house(seventh) == 10 && EXALTATION[seventh] == sign(seventh) && sign(lord(10)) == sign(lord(9)))
            add("Shrinatha Yoga");
    }

    // Benefics in given houses counted from the lord of a house
    private boolean beneficsFromLord(int houseNo, int... houses) {
        for (int h : houses) if (!beneficIn(lord(houseNo), h)) return false;
        return true;
    }

    public void HariHaraBrahmaYoga121_123() {
        if (beneficsFromLord(2, 2, 8, 12)) add("Hari Yoga");
        if (beneficsFromLord(7, 4, 8, 9)) add("Hara Yoga");
        if (beneficsFromLord(1, 4, 10, 11)) add("Brahma Yoga");
    }

    // The 5th and 11th lords exchange signs and the Moon is in the 5th
    public void IndraYoga124() {
        if (house(lord(5)) == 11 && house(lord(11)) == 5 && house(MOON) == 5) add("Indra Yoga");
    }

    // Jupiter in the Lagna, the Moon in a kendra from it, Rahu 2nd from the Moon, Sun and Mars 3rd from Rahu
    public void BuddhaYoga125() {
        if (house(JUPITER) == 1 && General.IsKendhra(sign(JUPITER), sign(MOON)) && house(RAHU, MOON) == 2
                && house(SUN, RAHU) == 3 && house(MARS, RAHU) == 3)
            add("Budha Yoga");
    }

    // The 10th lord in the Lagna
    public void SimhasanaYoga126() {
        if (house(lord(10)) == 1) add("Simhasana Yoga");
    }

    // Malefics in the 8th, benefics in the Lagna
    public void DhwajaYoga127() {
        if (maleficIn(LAGNA, 8) && beneficIn(LAGNA, 1) && !maleficIn(LAGNA, 1)) add("Dhwaja Yoga");
    }

    // Jupiter in its own or exaltation sign in a kendra from the Moon
    public void HamsaYoga128() {
        if (ownOrExalted(JUPITER) && General.IsKendhra(sign(MOON), sign(JUPITER))) add("Hamsa Yoga");
    }

    // Kahala: the 4th and 9th lords in kendras from each other, the Lagna lord strong
    public void KarikaYoga129() {
        if (lord(4) != lord(9) && mutualKendra(lord(4), lord(9)) && strong(lord(1))) add("Kahala Yoga");
    }

    // All natural malefics in kendras
    public void AmaraYoga130() {
        if (allIn(NATURAL_MALEFICS, LAGNA, 1, 4, 7, 10)) add("Amara Yoga");
    }

    // All natural benefics in kendras
    public void AmaraYoga131() {
        if (allIn(NATURAL_BENEFICS, LAGNA, 1, 4, 7, 10)) add("Amara Yoga");
    }

    // The Moon with Rahu, joined or aspected by Saturn
    public void MahapatakaYoga132() {
        if (sign(MOON) == sign(RAHU) && (sign(SATURN) == sign(MOON) || General.IsHaveAspect(SATURN, sign(SATURN), sign(MOON))))
            add("Mahapataka Yoga");
    }

    // A kendra lord and a trikona lord, two planets, together in a sign or in each other's sign
    public void RajaYoga133() {
        for (int k : new int[] {1, 4, 7, 10})
            for (int t : new int[] {5, 9}) {
                int a = lord(k), b = lord(t);
                if (a != b && (sign(a) == sign(b) || (house(a) == t && house(b) == k))) {
                    add("Raja Yoga");
                    return;
                }
            }
    }

    // The lord of the 6th, 8th or 12th in a dusthana
    public void ViparithaRaja151to153() {
        if (in(house(lord(6)), 6, 8, 12)) add("Harsha Yoga");
        if (in(house(lord(8)), 6, 8, 12)) add("Sarala Yoga");
        if (in(house(lord(12)), 6, 8, 12)) add("Vimala Yoga");
    }

    // The 2nd or 11th lord joined by another lord of the 1st, 2nd, 5th, 9th or 11th
    public void DhanaYoga154to171() {
        for (int dhanaHouse : new int[] {2, 11})
            for (int otherHouse : new int[] {1, 2, 5, 9, 11})
                if (lord(dhanaHouse) != lord(otherHouse) && sign(lord(dhanaHouse)) == sign(lord(otherHouse))) {
                    add("Dhana Yoga");
                    return;
                }
    }

    // Two house lords in each other's signs: Dainya with the 6th, 8th or 12th, Khala with the 3rd
    public void MahaParivartanaYoga173to179() {
        for (int a = 1; a < 12; a++)
            for (int b = a + 1; b <= 12; b++) {
                if (lord(a) == lord(b) || house(lord(a)) != b || house(lord(b)) != a) continue;
                if (in(a, 6, 8, 12) || in(b, 6, 8, 12)) add("Dainya Yoga");
                else if (a == 3 || b == 3) add("Khala Yoga");
                else add("Maha Parivartana Yoga");
            }
    }

    // All seven planets on one side of the Rahu-Kethu axis, named by Rahu's house
    public void AnantKalsarpa212_1to212_12() {
        int before = 0;
        for (int p : SEVEN) if (General.NormalizeDegree(PlntPos[p] - PlntPos[RAHU]) < 180) before++;
        if (before == 0 || before == SEVEN.length) add(KALASARPA[house(RAHU) - 1] + " Kalasarpa Yoga");
    }

    public void PlanetConjuctYoga() {
        if (sign(SUN) == sign(MERCURY)) add("Budha Aditya Yoga");
        if (sign(MOON) == sign(MARS)) add("Chandra Mangala Yoga");
        if (sign(JUPITER) == sign(RAHU) || sign(JUPITER) == sign(KETHU)) add("Guru Chandala Yoga");
        for (int light : new int[] {SUN, MOON})
            if (sign(light) == sign(RAHU) || sign(light) == sign(KETHU)) add("Grahana Yoga");
    }
}
